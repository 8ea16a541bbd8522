-- Database jms: messages the register keeps while the JMS server cannot be reached
CREATE TABLE IF NOT EXISTS JMSMESSAGES (
  message_id INT AUTO_INCREMENT PRIMARY KEY,
  message BLOB
);

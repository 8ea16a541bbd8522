package com.obvenia.pos.databasehandler;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.transactions.POSTransactionsItemDetails;
import com.obvenia.pos.usermanagement.User;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.rounding;
import java.math.BigDecimal;
import java.util.ArrayList;

public class POSTransactionsTableHandler extends TableHandler {


	/**
	 * Recomputes the item's tax only when the item's taxinc flag is set, meaning the stored price
	 * already includes tax. The tax is split back out of that total and the unit rate is reduced
	 * to match. The same object that was passed in is mutated and returned.
	 */
	public POSTransactionsItemDetails getUpdatedPOSTxnItem(POSTransactionsItemDetails pDetails){
		getLogger().trace("Getting an updated tax details for POS Transactions... pDetails = {}", pDetails);

		POSTransactionsItemDetails lUpdatedDetails = null;
		ArrayList lDatalist = null;

		try{
			double lTaxRate = 0, taxrate1 = 0, taxrate2 = 0, mintaxableamount = 0, mintaxableamount2 = 0, lItemTotal = 0, lTotal = 0;
			String str_full_over_amount1 = "", str_full_over_amount2 = "";

			lUpdatedDetails = pDetails;

			String lItemId = lUpdatedDetails.getItemID();
			// quotes in the item id are doubled so they stay inside the literal
			String lQry = "select taxinc from item where itemid = '" + (lItemId == null ? null : lItemId.replace("'", "''")) + "'";
			lDatalist = getData(lQry);
			if( (null != lDatalist) && (!lDatalist.isEmpty()) ){
				String lVal = ((String[]) lDatalist.get(0))[0];
				// The flag is accepted as 1 or true in any case, with surrounding spaces trimmed.
				// Any other value skips the inclusive-tax path, and only the exempt check below
				// applies.
				if( lVal != null && (lVal.trim().equalsIgnoreCase("1") || lVal.trim().equalsIgnoreCase("true")))
				{
					// get the tax details based on tax ID
				   String lTaxId = lUpdatedDetails.getTaxID();
				   // the tax id is a numeric key and is written as a plain number literal
				   String lTaxIdLiteral = (lTaxId == null) ? "null" : new BigDecimal(lTaxId.trim()).toPlainString();

				   UserManagement userMngt = UserManagement.getInstance();
				   User user = (User)userMngt.getFactory().getInstance("User", userMngt.getCurrentUser());
	                

				   // Check for a tax override for the tax id using tax details of SID
		            lQry = "SELECT taxrate1,taxrate2,Dependant,mintaxable,mintaxable2," +
				               "full_over_amount1,full_over_amount2 " +
				       "FROM taxtypes_override " +
				       "where (type = 'S' AND Id='" + UserManagement.getStoreId() + "') and taxid = " + lTaxIdLiteral;
				    lDatalist = getData(lQry);
				    if (lDatalist == null || (null != lDatalist && lDatalist.size() == 0)){
				          lQry = "SELECT taxrate1,taxrate2,Dependant,mintaxable,mintaxable2,full_over_amount1," +
				              "full_over_amount2 FROM taxtypes_override " +
				              "where (type = 'V' AND Id='" + UserManagement.getStoreId() + "') and taxid = " + lTaxIdLiteral;
				          lDatalist = getData(lQry);
				          if (lDatalist == null | (null != lDatalist && lDatalist.size() == 0)){
				              lQry = "SELECT taxrate1,taxrate2,Dependant,mintaxable,mintaxable2,full_over_amount1,full_over_amount2 " +
				                     "FROM taxtypes where taxid = " + lTaxIdLiteral;
				              lDatalist = getData(lQry);
				          }
				     }

				    // Column order in every query is taxrate1, taxrate2, Dependant, mintaxable,
				    // mintaxable2, full_over_amount1, full_over_amount2. Only the first row is
				    // read.
				    if(lDatalist != null && (null == lDatalist || lDatalist.size() > 0) )
				     {
				            lVal = ((String[]) lDatalist.get(0))[0];
				            String taxrate2str = ((String[]) lDatalist.get(0))[1];
				            String dependenttaxstr = ((String[]) lDatalist.get(0))[2];

				            taxrate1 = Double.parseDouble(lVal);
				            taxrate2 = Double.parseDouble(taxrate2str);
				            mintaxableamount = Double.parseDouble(((String[]) lDatalist.get(0))[3]);
				            mintaxableamount2 = Double.parseDouble(((String[]) lDatalist.get(0))[4]);
				            // The Dependant column selects how the two rates combine. With 0, both
				            // taxes are taken from the same inclusive total. Any other value takes
				            // tax2 first and then takes tax1 from what remains.
				            int dependenttax = Integer.parseInt(dependenttaxstr);
				            str_full_over_amount1 = ((String[]) lDatalist.get(0))[5];
				            str_full_over_amount2 = ((String[]) lDatalist.get(0))[6];

				            Store storeObj=new Store();
							int lRounding = 0;
							lRounding = storeObj.getRounding();
							double lMRP = 0, lQty = lUpdatedDetails.getQuantity(), lRate = lUpdatedDetails.getRate(), lDiscount = lUpdatedDetails.getDiscount(), lCoupanDisc = lUpdatedDetails.getCoupanDiscount();

							// The line total is rounded to cents before discounts come off. The
							// minimum amounts below compare against this discounted total.
							lTotal = rounding.round(lRate*lQty,2);
				            lItemTotal = rounding.round(lTotal-lDiscount - lCoupanDisc, 2);

				            double lTax = 0.0, lTax1 = 0.0, lTax2 = 0.0,rate1 = 0.0, rate2 = 0.0;

				        	double lMinTaxableAmt1 =  mintaxableamount;
				        	double lMinTaxableAmt2 =  mintaxableamount2;

				            // Minimum taxable amounts are per unit, so they scale with quantity.
				            // For example, a minimum of 5 on 3 units gives 15.
				            lMinTaxableAmt1 = lMinTaxableAmt1 * lQty;
				            lMinTaxableAmt2 = lMinTaxableAmt2 * lQty;

				            // Branch order matters. The case where the total is above both
				            // minimums is tested before the single-minimum cases. A total exactly
				            // equal to a minimum never counts as above it.
				            if (dependenttax == 0) {
				        	if((taxrate1 > 0) && (taxrate2 > 0))  {

				        			  if (lItemTotal > lMinTaxableAmt1 && lItemTotal > lMinTaxableAmt2 && !lUpdatedDetails.isTaxExempt()) {
				        				  lTaxRate = taxrate1 + taxrate2;
				        				  // With O, only the part of the total above the minimum
				        				  // is taxed. Otherwise the whole total is taxed. This
				        				  // solves for the pre-tax base B, where total = B + (B -
				        				  // m1)*r1/100 + (B - m2)*r2/100.
				        				  if(str_full_over_amount1.equalsIgnoreCase("O") && str_full_over_amount2.equalsIgnoreCase("O")){
				        				   double strAns =  rounding.round(((lItemTotal* 100 + (lMinTaxableAmt1* taxrate1) + (lMinTaxableAmt2* taxrate2))/(100 +  taxrate1 + taxrate2)),2);
				        				  	rate1 =   (strAns - lMinTaxableAmt1) * taxrate1/100;
				        				  	rate2 =  (strAns - lMinTaxableAmt2) * taxrate2/100;
				        				  	lTax =rate1 + rate2;
				        				  }else if(str_full_over_amount1.equalsIgnoreCase("O") && str_full_over_amount2.equalsIgnoreCase("F")){
				        					   double strAns =  ((lItemTotal* 100 + (lMinTaxableAmt1* taxrate1))/(100 +  taxrate1 + taxrate2));
				        					  	rate1 =   (strAns - lMinTaxableAmt1) * taxrate1/100;
				        					  	rate2 =  strAns * taxrate2/100;
				        					  	lTax =rate1 + rate2;
				        				 }else if(str_full_over_amount1.equalsIgnoreCase("F") && str_full_over_amount2.equalsIgnoreCase("O")){
				        					   double strAns =  ((lItemTotal* 100 + (lMinTaxableAmt2* taxrate2))/(100 +  taxrate1 + taxrate2));
				        					   rate1 =   strAns * taxrate1/100;
				        					   rate2 =  (strAns - lMinTaxableAmt2) * taxrate2/100;
				        				   	   lTax =rate1 + rate2;
				        				 }else{
				        		  		  // This extracts tax from an inclusive amount as
				        		  		  // r*T/(100+r). For example, r = 10 and T = 110 gives 10.
				        		  		  lTax = rounding.round(lTaxRate*lItemTotal/(100+lTaxRate),2);

				        		  		  rate1 = rounding.round(((lItemTotal-lTax)*(taxrate1/100)),2);

				        			      rate2 = rounding.round(((lItemTotal-lTax)*(taxrate2/100)),2);
				        				 }

					        	 lUpdatedDetails.setTaxRate1(rate1);
					        	 lUpdatedDetails.setTaxRate2(rate2);
					        }else if ((lItemTotal > lMinTaxableAmt1 && lItemTotal < lMinTaxableAmt2) && !lUpdatedDetails.isTaxExempt()){
					         lTaxRate =  0 + taxrate1;
					         if(str_full_over_amount1.equalsIgnoreCase("O")){
							  // Only the part above the minimum carries tax. For example, r = 10,
							  // T = 110 and a minimum of 10 gives 10*100/110 = 9.09.
							  lTax = rounding.round(lTaxRate*(lItemTotal - lMinTaxableAmt1)/(100+lTaxRate),2);
	 		  		 		 rate1 = rounding.round(((lItemTotal - lMinTaxableAmt1 -lTax)*(taxrate1 /100)),2);
					         }else{
					        	lTax = rounding.round(lTaxRate*lItemTotal/(100+lTaxRate),2);

					       		rate1 = rounding.round(((lItemTotal-lTax)*(taxrate1/100)),2);
					         }

					       		lUpdatedDetails.setTaxRate1(rate1);
		         	     	    lUpdatedDetails.setTaxRate2(0);
					      }else if ((lItemTotal > lMinTaxableAmt2 && lItemTotal < lMinTaxableAmt1) && !lUpdatedDetails.isTaxExempt()){
						      lTaxRate = 0 + taxrate2;
						      if(str_full_over_amount2.equalsIgnoreCase("O")){
						    	  lTax = rounding.round(lTaxRate*(lItemTotal - lMinTaxableAmt2)/(100+lTaxRate),2);
							      rate2 = rounding.round(((lItemTotal-lMinTaxableAmt2 -lTax)*(taxrate2 /100)),2);
						      }else{
						    	  lTax = rounding.round(lTaxRate*lItemTotal/(100+lTaxRate),2);
							      rate2 = rounding.round(((lItemTotal-lTax)*(taxrate2 /100)),2);
						      }

							      lUpdatedDetails.setTaxRate1(0);
			         	    	  lUpdatedDetails.setTaxRate2(rate2);
					       }else if (lItemTotal > lMinTaxableAmt2 && !lUpdatedDetails.isTaxExempt()){
					    	 lTaxRate =  0 + taxrate2;
					    	 if(str_full_over_amount2.equalsIgnoreCase("O")){
		                	    lTax = rounding.round(lTaxRate*(lItemTotal-lMinTaxableAmt2)/(100+lTaxRate),2);
		                		rate2 = rounding.round(((lItemTotal-lMinTaxableAmt2-lTax)*(taxrate2/100)),2);
		                	 }else{
		                		lTax = rounding.round(lTaxRate*lItemTotal/(100+lTaxRate),2);
		                		rate2= rounding.round(                 ((lItemTotal-lTax)*(taxrate2/100)),2);
		                	 }
						   	  lUpdatedDetails.setTaxRate1(0);
		         	    	  lUpdatedDetails.setTaxRate2(rate2);

			                 }else if (lItemTotal > lMinTaxableAmt1 && !lUpdatedDetails.isTaxExempt()){
			                	 lTaxRate =  0 + taxrate1;
			                	 if(str_full_over_amount1.equalsIgnoreCase("O")){
			                	    lTax = rounding.round(lTaxRate*(lItemTotal-lMinTaxableAmt1)/(100+lTaxRate),2);
			                		rate1 = rounding.round(                 ((lItemTotal-lMinTaxableAmt1-lTax)*(taxrate1/100)),2);
			                	 }else{
			                		lTax = rounding.round(lTaxRate*lItemTotal/(100+lTaxRate),2);
			                		rate1= rounding.round(                 ((lItemTotal-lTax)*(taxrate1/100)),2);
			                	 }

							   	  lUpdatedDetails.setTaxRate1(rate1);
			         	    	  lUpdatedDetails.setTaxRate2(0);

			                }
			        	}else if ((taxrate1 > 0) && (taxrate2 == 0)){
			  			  if (lItemTotal > lMinTaxableAmt1 && !lUpdatedDetails.isTaxExempt()) {
			        		 lTaxRate = 0 + taxrate1;

			        		 if(str_full_over_amount1.equalsIgnoreCase("O")){
			                	    lTax = rounding.round(lTaxRate*(lItemTotal-lMinTaxableAmt1)/(100+lTaxRate),2);
			                		rate1 = rounding.round(                 ((lItemTotal-lMinTaxableAmt1-lTax)*(taxrate1/100)),2);
			                	 }else{
			                		lTax = rounding.round(lTaxRate*lItemTotal/(100+lTaxRate),2);
			                		rate1= rounding.round(                 ((lItemTotal-lTax)*(taxrate1/100)),2);
			                	 }


		                	  	     lUpdatedDetails.setTaxRate1(rate1);
		         	    		     lUpdatedDetails.setTaxRate2(0);
			        		  } else{
		     	  	   	     // In the else path nothing was computed, so the rates written here
		     	  	   	     // are still 0.
		     	  	   	     lUpdatedDetails.setTaxRate1(rate1);
		        		  }
	         	    	  lUpdatedDetails.setTaxRate2(rate2);
			        	}else if ((taxrate1 == 0) && (taxrate2 > 0)){
			  			    if (lItemTotal > lMinTaxableAmt2 && !lUpdatedDetails.isTaxExempt()) {
			        			lTaxRate = 0 + taxrate2;

		                		 if(str_full_over_amount2.equalsIgnoreCase("O")){
		                		  lTax = rounding.round(lTaxRate*(lItemTotal - lMinTaxableAmt2)/(100+lTaxRate),2);
			        			  rate2 = rounding.round(           ((lItemTotal-lTax)*(taxrate2/100)),2);
		                		 }else{
		                		  lTax = rounding.round(lTaxRate*lItemTotal/(100+lTaxRate),2);
			           			  rate2= rounding.round(           ((lItemTotal-lMinTaxableAmt2-lTax)*(taxrate2/100)),2);
		                		 }

		                	     lUpdatedDetails.setTaxRate1(0);
		         	    		 lUpdatedDetails.setTaxRate2(rate2);

			        		  }else{
		     	  	   				lUpdatedDetails.setTaxRate2(rate2);
		        		  }
	          	    			lUpdatedDetails.setTaxRate1(rate1);
			        	}

			            lUpdatedDetails.setTax(lTax);

			            //calculate unit price
			            lMRP = rounding.round((double)(lTotal - lTax)/lQty ,2);
			       } else {
			        		 // In the dependent path, tax2 is taken from the inclusive total
			        		 // first. Tax1 is then taken from the total minus tax2.
			        		 lTax = 0;
			                 double tax2amt = 0;//2-tax2 amt
			                 double tax1amt = 0;//3-tax1 amt


			          	   if((taxrate1 > 0) && (taxrate2 > 0))  {

				        			  if (lItemTotal > lMinTaxableAmt1 && lItemTotal > lMinTaxableAmt2 && !lUpdatedDetails.isTaxExempt()) {

				        				   if(str_full_over_amount1.equalsIgnoreCase("O") && str_full_over_amount2.equalsIgnoreCase("O")){
				        			            //calculate tax2 amt
				        			            tax2amt = rounding.round((lItemTotal - lMinTaxableAmt2) - (lItemTotal - lMinTaxableAmt2)/((1+taxrate2/100)/1),2);

				        			            //calculate tax1
				        			            tax1amt = rounding.round((lItemTotal - lMinTaxableAmt1 - tax2amt) - (lItemTotal - lMinTaxableAmt1 - tax2amt)/((1+taxrate1/100)/1),2);
				        				   }else if(str_full_over_amount1.equalsIgnoreCase("O") && str_full_over_amount2.equalsIgnoreCase("F")){
				        					   //calculate tax2 amt
			        			            tax2amt = rounding.round(lItemTotal - (lItemTotal)/((1+taxrate2/100)/1),2);

			        			            //calculate tax1
			        			            tax1amt = rounding.round((lItemTotal - lMinTaxableAmt1 - tax2amt) - (lItemTotal - lMinTaxableAmt1 - tax2amt)/((1+taxrate1/100)/1),2);
				        				   } else if(str_full_over_amount1.equalsIgnoreCase("F") && str_full_over_amount2.equalsIgnoreCase("O")){
				        					   //calculate tax2 amt
			        			            tax2amt = rounding.round((lItemTotal - lMinTaxableAmt2) - (lItemTotal - lMinTaxableAmt2)/((1+taxrate2/100)/1),2);

			        			            //calculate tax1
			        			            tax1amt = rounding.round((lItemTotal - tax2amt) - (lItemTotal - tax2amt)/((1+taxrate1/100)/1),2);
				        				   }else{
					        			            //calculate tax2 amt
					        			            tax2amt = rounding.round((lItemTotal) - (lItemTotal)/((1+taxrate2/100)/1),2);

					        			            //calculate tax1
					        			            tax1amt = rounding.round((lItemTotal - tax2amt) - (lItemTotal - tax2amt)/((1+taxrate1/100)/1),2);
				        				   }
		                	 	            // The total tax is the sum of the two rounded parts,
		                	 	            // so it can differ by a cent from a single combined
		                	 	            // extraction.
		                	 	            lTax = tax2amt+tax1amt;

		                	 	            lUpdatedDetails.setTaxRate1(tax1amt);
		        							lUpdatedDetails.setTaxRate2(tax2amt);
				        			  }else if ((lItemTotal > lMinTaxableAmt1 && lItemTotal < lMinTaxableAmt2) && !lUpdatedDetails.isTaxExempt()){
			        					    //calculate tax2 amt
			        						tax2amt = 0;

			        						 if(str_full_over_amount1.equalsIgnoreCase("O")){
			        						    //calculate tax1
			        			            	tax1amt = rounding.round((lItemTotal - lMinTaxableAmt1 - tax2amt) - (lItemTotal - lMinTaxableAmt1 - tax2amt)/((1+taxrate1/100)/1),2);
			        						    }else{
			        								 //calculate tax1
				        			            tax1amt = rounding.round((lItemTotal - tax2amt) - (lItemTotal - tax2amt)/((1+taxrate1/100)/1),2);
			        						   }

			        			            lTax = tax2amt+tax1amt;

			        			            lUpdatedDetails.setTaxRate1(tax1amt);
			        						lUpdatedDetails.setTaxRate2(tax2amt);
			        					}else if ((lItemTotal < lMinTaxableAmt1 && lItemTotal > lMinTaxableAmt2 ) && !lUpdatedDetails.isTaxExempt()){
			        						//calculate tax2 amt
			                   				 if(str_full_over_amount2.equalsIgnoreCase("O")){
			        						   tax2amt = rounding.round((lItemTotal - lMinTaxableAmt2) - (lItemTotal - lMinTaxableAmt2)/((1+taxrate2/100)/1),2);
			                				 }else{
			                					 tax2amt = rounding.round((lItemTotal) - (lItemTotal)/((1+taxrate2/100)/1),2);
			                				 }
			                    			//calculate tax1
			        			            tax1amt = 0;

			        					    lTax = tax2amt+tax1amt;

			        					    lUpdatedDetails.setTaxRate1(tax1amt);
			      							lUpdatedDetails.setTaxRate2(tax2amt);
			        					}else if (lItemTotal > lMinTaxableAmt2 && !lUpdatedDetails.isTaxExempt()){
			        						  //calculate tax2 amt
			                				 if(str_full_over_amount2.equalsIgnoreCase("O")){
			        						   tax2amt = rounding.round((lItemTotal - lMinTaxableAmt2) - (lItemTotal - lMinTaxableAmt2)/((1+taxrate2/100)/1),2);
			                				 }else{
			                					 tax2amt = rounding.round((lItemTotal) - (lItemTotal)/((1+taxrate2/100)/1),2);
			                				 }

			        			            //calculate tax1
			        			            tax1amt = 0;


			        			            lTax = tax2amt+tax1amt;
			        			            lUpdatedDetails.setTaxRate1(tax1amt);
			        						lUpdatedDetails.setTaxRate2(tax2amt);
			                	   }else if (lItemTotal > lMinTaxableAmt1 && !lUpdatedDetails.isTaxExempt()){
			        					    //calculate tax2 amt
			        						tax2amt = 0;

			        						 if(str_full_over_amount1.equalsIgnoreCase("O")){
			        						    //calculate tax1
			        			            	tax1amt = rounding.round((lItemTotal - lMinTaxableAmt1 - tax2amt) - (lItemTotal - lMinTaxableAmt1 - tax2amt)/((1+taxrate1/100)/1),2);
			        						    }else{
			        								 //calculate tax1
				        			            tax1amt = rounding.round((lItemTotal - tax2amt) - (lItemTotal - tax2amt)/((1+taxrate1/100)/1),2);
			        						   }

			        			            lTax = tax2amt+tax1amt;

			        			            lUpdatedDetails.setTaxRate1(tax1amt);
			        						lUpdatedDetails.setTaxRate2(tax2amt);
			                	   }
			                }else if((taxrate1 > 0) && (taxrate2 == 0)){
		                		  if (lItemTotal > lMinTaxableAmt1 && !lUpdatedDetails.isTaxExempt()) {
		        					    //calculate tax2 amt
		        						tax2amt = 0;
		        						 if(str_full_over_amount1.equalsIgnoreCase("O")){
		        			            	//calculate tax1
		        			            	tax1amt = rounding.round((lItemTotal - lMinTaxableAmt1 - tax2amt) - (lItemTotal - lMinTaxableAmt1 - rate2)/((1+taxrate1/100)/1),2);
		        						 }else{
		        			            	//calculate tax1
		        			            	tax1amt = rounding.round((lItemTotal - tax2amt) - (lItemTotal - rate2)/((1+taxrate1/100)/1),2);
		        						 }


		        			            lTax = tax2amt+tax1amt;

		        			            lUpdatedDetails.setTaxRate1(tax1amt);
		        						lUpdatedDetails.setTaxRate2(tax2amt);
		                		  }else{
			        				  lUpdatedDetails.setTaxRate1(tax1amt);
		                		  }
		              			lUpdatedDetails.setTaxRate2(tax2amt);
			                }else if((taxrate1 == 0) && (taxrate2 > 0)){
			              			  if (lItemTotal > lMinTaxableAmt2 && !lUpdatedDetails.isTaxExempt()) {
			        					   //calculate tax2 amt
			              				 if(str_full_over_amount2.equalsIgnoreCase("O")){
			              						   tax2amt = rounding.round((lItemTotal - lMinTaxableAmt2) - (lItemTotal - lMinTaxableAmt2)/((1+taxrate2/100)/1),2);
		                				 }else{
		                				 		 tax2amt = rounding.round((lItemTotal) - (lItemTotal)/((1+taxrate2/100)/1),2);
		                				 }

			        					//calculate tax1
		        			            tax1amt = 0;

		        			            lTax = tax2amt+tax1amt;
		        			            lUpdatedDetails.setTaxRate1(tax1amt);
		        						lUpdatedDetails.setTaxRate2(tax2amt);
		                		  }else{
		                			  lUpdatedDetails.setTaxRate2(tax2amt);
		                		  }
				          	    	lUpdatedDetails.setTaxRate1(tax1amt);
			                }

								lUpdatedDetails.setTax(lTax);
								lMRP = rounding.round((double)(lTotal - lTax)/lQty ,2);

			       }

			           // The rate is overwritten with the tax-exclusive unit price. Calling this
			           // again on the result would treat that price as inclusive and reduce it
			           // further.
			           lUpdatedDetails.setRate(lMRP);
			           // The tax is recomputed as total minus rounded unit price times quantity.
			           // This keeps tax plus rate*qty equal to the line total after rounding. The
			           // recomputation is skipped when the total is not above the first minimum.
			           if (!(lItemTotal <= lMinTaxableAmt1)){
		    	   			lUpdatedDetails.setTax(rounding.round((lTotal - (lMRP* lQty)) , 2));
		    	   		}
				    }

	                // A remark of exactly Refund makes the tax and both tax parts negative, so
	                // they offset a sale. The check is case sensitive.
	                if(lUpdatedDetails.getRemarks()!= null && lUpdatedDetails.getRemarks().equals("Refund")){

						lUpdatedDetails.setTax((-1)*rounding.round(lUpdatedDetails.getTax(), 2));
						lUpdatedDetails.setTaxRate1((-1)*rounding.round(lUpdatedDetails.getTaxRate1(), 2));
						lUpdatedDetails.setTaxRate2((-1)*rounding.round(lUpdatedDetails.getTaxRate2(), 2));
	                }else{
	                	lUpdatedDetails.setTax(rounding.round(lUpdatedDetails.getTax(), 2));
	                }

		            // A tax-exempt flag always leaves the tax and both parts at zero, whichever
		            // rate branch ran before it.
		            if(lUpdatedDetails.isTaxExempt()){
			 			lUpdatedDetails.setTax(0);
			 	        lUpdatedDetails.setTaxRate1(0);
			 	        lUpdatedDetails.setTaxRate2(0);
			        }

				}
				else if(lUpdatedDetails.isTaxExempt()){
		 			lUpdatedDetails.setTax(0);
		 	        lUpdatedDetails.setTaxRate1(0);
		 	        lUpdatedDetails.setTaxRate2(0);
		        }
			}
		}
		catch(Exception lExp){
			getLogger().error("Exception while getting an updated tax details...", lExp);
			return pDetails;
		}
		catch (Throwable lExp) {
			getLogger().error("Runtime Exception while getting an updated tax details...", lExp);
			return pDetails;
		}
		finally{

			getLogger().trace("End of getting an updated tax details....lUpdatedDetails = {}", lUpdatedDetails);
		}

		return lUpdatedDetails;
	}

}

/*
 * Holds one traveler's name, adult flag, ID type code, ID type display name and ID number, with
 * plain getters and setters. Nothing is validated or derived from other fields.
 */
package com.solronex.vacation.model;

import com.solronex.model.response.BaseResult;

public class Traveler extends BaseResult
{
    /**
     * Extras key under which the add-traveler screen reads its list of traveler-type labels.
     */
    public static final String TYPES_TAG = "travelerTypeList";
    public static final String TAG = "Traveler";
	private static final long serialVersionUID = 1L;
	private String cardId;
    private String cardType;
    private String cardTypeName;
    private String name;  
    private boolean isAdult;
    
    public Traveler()
    {
    	
    }
    
    /**
     * The four-argument constructor leaves cardTypeName null; it must be set separately through
     * setCardTypeName.
     */
    public Traveler(String name, boolean isAdult, String cardType, String cardId)
    {
    	this.name     = name;
    	this.isAdult  = isAdult;
    	this.cardType = cardType;
    	this.cardId   = cardId;
    }
    
    public String getCardId()
    {
        return cardId;
    }

    public String getCardType()
    {
        return cardType;
    }

    public String getCardTypeName()
    {
        return cardTypeName;
    }

    public String getName()
    {
        return name;
    }

    public boolean isAdult()
    {
        return isAdult;
    }
    
	public void setAdult(boolean isAdult) {
		this.isAdult = isAdult;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setCardTypeName(String cardTypeName) {
		this.cardTypeName = cardTypeName;
	}

	public void setName(String name) {
		this.name = name;
	}
}

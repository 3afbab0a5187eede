package com.ibm.cac.cacapi;

/**
 *
 *  Used to wrap integer value reference  
 *
 */
public class CXInteger  
{
    /**
     * Mutable, so a called method can hand a new int back through setValue.
     */
    int I;

    public CXInteger(int i)
    {
	I = i;
    }

    public int getValue()
    {
	return I;
    }

    public void setValue(int i)
    {
	I = i;
    }
}

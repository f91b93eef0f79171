/*
 * Supplies app-specific values to the shared helper base through one lazily created instance. Its
 * constructor sets static platform, GameCircle, Kindle and debug flags in the config manager. It
 * also provides fallback config strings, a license key built from integer codes and a new-play
 * charge count of zero.
 */
package com.evsara.apphelper;

import com.evsara.apphelperbase.SNSGameHelperBase;
import com.evsara.snsutils.SNSConfigManager;

public final class SNSGameHelper extends SNSGameHelperBase 
{
	protected static SNSGameHelper gHelper = null;
	
    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static SNSGameHelper getHelper()
    {
    	if( gHelper==null )
    		gHelper = new SNSGameHelper();
    	return gHelper;
    }
	
	public SNSGameHelper()
	{
	    SNSConfigManager.PLATFORM_CURRENT=0;
	    SNSConfigManager.AMAZON_GAMECIRCLE_USE = false;
	    SNSConfigManager.DEVICE_KINDLE_HD_CURRENT = 0;
	    SNSConfigManager.DEBUG_MODE=false;
	}

	public String getGameConfigParam(int param)
	{
		String ret = super.getGameConfigParam(param);
		// The fallbacks apply only when the base class returns null; for example, param 2 with
		// PLATFORM_CURRENT left at 0 by the constructor yields "75".
		if( ret==null )
		{
			if( param==1 )
			{
				ret = "12999763169054705758";
			}
			else if( param==2 )
			{
				if( SNSConfigManager.PLATFORM_CURRENT==1)
				    ret = "30";
				else
				    ret = "75";
			}
			else if( param==3 )
			{
		    	ret = "topharvestslots";
			}
		}
		return ret;
	}

	public String getGoogleLicenseKey()
	{
        // Encoded license key; each value is XORed with 100 and 126 to get the character.
        int part[]={0};
        StringBuffer sb = new StringBuffer();
        for(int i=0;i<part.length;++i) {
                int c=part[i];
                int dir_c=(c ^ (100) ^ 126);
                sb.append((char)dir_c);
        }
        return sb.toString();
	}
	
	public int getNewPlayChargeCount()
	{
		return 0;
	}

}

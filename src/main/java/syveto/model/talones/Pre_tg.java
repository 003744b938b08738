/*
 * Links a cla_talon string to a no_guia string and adds an int norenglon and an int es_virtual
 * flag. Both String getters turn null into an empty string, while the ints are returned as stored.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Pre_tg  implements GenericModel{
	
	private String cla_talon;
	private String no_guia;
	private int norenglon;
	/**
	 * Any int is accepted; the value defaults to 0 when no setter is called.
	 */
	private int es_virtual;
	
	public Pre_tg(){
		
	}
	
	/**
	 * Sets only the two strings, so norenglon and es_virtual keep their default of 0.
	 */
	public Pre_tg(final String cla_talon, final String no_guia){
		this();
		this.cla_talon = cla_talon;
		this.no_guia = no_guia;
	}

	public void setCla_talon(final String cla_talon)
	{
		this.cla_talon = cla_talon;
	}

	public void setNo_guia(final String no_guia)
	{
		this.no_guia = no_guia;
	}

	public void setNorenglon(final int norenglon)
	{
		this.norenglon = norenglon;
	}

	public void setEs_virtual(final int es_virtual)
	{
		this.es_virtual = es_virtual;
	}

	public String getCla_talon()
	{
		// An unset cla_talon comes back as an empty string, so it never reaches callers as null.
		if(cla_talon == null) {
			return "";
		}
		
		return cla_talon;
	}

	public String getNo_guia()
	{
		if(no_guia == null) {
			return "";
		}
		
		return no_guia;
	}

	public int getNorenglon()
	{
		return norenglon;
	}

	public int getEs_virtual()
	{
		return es_virtual;
	}
}

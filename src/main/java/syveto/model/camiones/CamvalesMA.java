/*
 * Holds a String idvale, an int campo, the String values valant and valnue, an idpersonal, the
 * Date values fechacambio and horacambio, and observaciones. Like CampreliqMA it implements
 * GenericModelMA. Its String getters return an empty string for null, while the Date getters can
 * return null.
 */
package syveto.model.camiones;

import syveto.core.GenericModelMA;

public class CamvalesMA implements GenericModelMA{

	private String idvale;
	private int campo;
	private String valant;
	private String valnue;
	private int idpersonal;
	private java.util.Date fechacambio;
	private java.util.Date horacambio;
	private String observaciones;

	public CamvalesMA(){}

	/**
	 * Fills idvale, campo, fechacambio and horacambio; valant, valnue, observaciones and
	 * idpersonal are left for the setters.
	 */
	public CamvalesMA(String idvale, int campo, java.util.Date fechacambio, java.util.Date horacambio)
	{
		this();
		this.idvale = idvale;
		this.campo = campo;
		this.fechacambio = fechacambio;
		this.horacambio = horacambio;
	}

	public void setIdvale(String idvale)
	{
		this.idvale = idvale;
	}


	public void setCampo(int campo)
	{
		this.campo = campo;
	}


	public void setValant(String valant)
	{
		this.valant = valant;
	}


	public void setValnue(String valnue)
	{
		this.valnue = valnue;
	}


	public void setIdpersonal(int idpersonal)
	{
		this.idpersonal = idpersonal;
	}


	public void setFechacambio(java.util.Date fechacambio)
	{
		this.fechacambio = fechacambio;
	}


	public void setHoracambio(java.util.Date horacambio)
	{
		this.horacambio = horacambio;
	}


	public void setObservaciones(String observaciones)
	{
		this.observaciones = observaciones;
	}

	public String getIdvale()
	{
		if (this.idvale == null) return "";
		return this.idvale;
	}

	public int getCampo()
	{
		return this.campo;
	}

	/**
	 * valant and valnue are both plain strings, so this class keeps whatever is stored in them as
	 * text with no conversion.
	 */
	public String getValant()
	{
		if (this.valant == null) return "";
		return this.valant;
	}

	public String getValnue()
	{
		if (this.valnue == null) return "";
		return this.valnue;
	}

	public int getIdpersonal()
	{
		return this.idpersonal;
	}

	public java.util.Date getFechacambio()
	{
		return this.fechacambio;
	}

	public java.util.Date getHoracambio()
	{
		return this.horacambio;
	}

	public String getObservaciones()
	{
		if (this.observaciones == null) return "";
		return this.observaciones;
	}
}

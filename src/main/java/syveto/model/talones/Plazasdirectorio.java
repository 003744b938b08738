/*
 * Mutable record that pairs idruta with idplazadirectorio and carries a place id, a type code, an
 * order number, an editor id, notes and two Date stamps. Values pass through the setters and
 * getters without checks. Only the two String getters change anything: they turn null into an
 * empty string.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Plazasdirectorio implements GenericModel{
	
	private int idruta;
	private int idplazadirectorio;
	/**
	 * idlugar is a String even though most ids in this class are ints, so a value such as an
	 * office code can be kept as given.
	 */
	private String idlugar;
	private int tipolugar;
	private Date fechamod;
	private Date horamod;
	private int idpersonal;
	private String observaciones;
	/**
	 * Defaults to 0 until setConsecutivolugar is called, so a 0 can't be told apart from an order
	 * number that was never set.
	 */
	private int consecutivolugar;
	
	public Plazasdirectorio(){
		
	}
	
	/**
	 * Fills only the two ids; idlugar and observaciones remain null and fechamod and horamod
	 * remain null until their setters run.
	 */
	public Plazasdirectorio(final int idruta, final int idplazadirectorio){
		this();
		this.idruta = idruta;
		this.idplazadirectorio = idplazadirectorio;
	}

	public void setIdruta(final int idruta)
	{
		this.idruta = idruta;
	}

	public void setIdplazadirectorio(final int idplazadirectorio)
	{
		this.idplazadirectorio = idplazadirectorio;
	}

	public void setIdlugar(final String idlugar)
	{
		this.idlugar = idlugar;
	}

	public void setTipolugar(final int tipolugar)
	{
		this.tipolugar = tipolugar;
	}

	public void setFechamod(final Date fechamod)
	{
		this.fechamod = fechamod;
	}

	public void setHoramod(final Date horamod)
	{
		this.horamod = horamod;
	}

	public void setIdpersonal(final int idpersonal)
	{
		this.idpersonal = idpersonal;
	}

	public void setObservaciones(final String observaciones)
	{
		this.observaciones = observaciones;
	}

	public void setConsecutivolugar(final int consecutivolugar)
	{
		this.consecutivolugar = consecutivolugar;
	}

	public int getIdruta()
	{
		return idruta;
	}

	public int getIdplazadirectorio()
	{
		return idplazadirectorio;
	}

	public String getIdlugar()
	{
		if(idlugar == null) {
			return "";
		}
		
		return idlugar;
	}

	public int getTipolugar()
	{
		return tipolugar;
	}

	public Date getFechamod()
	{
		return fechamod;
	}

	public Date getHoramod()
	{
		return horamod;
	}

	public int getIdpersonal()
	{
		return idpersonal;
	}

	public String getObservaciones()
	{
		// Missing notes come back as an empty string, so callers can append or display them
		// without a null check.
		if(observaciones == null) {
			return "";
		}
		
		return observaciones;
	}

	public int getConsecutivolugar()
	{
		return consecutivolugar;
	}
}

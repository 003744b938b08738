/*
 * Holds one record of eighteen values. It starts from idper_fac and cons_ccp, the two values the
 * constructor takes, and the remaining text, numeric and Date fields are filled through setters.
 * There is no logic beyond storage. String getters return "" for null; the long, double and int
 * getters return their stored values, and Date getters may return null.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

import java.util.Date;

public class Complementocp implements GenericModel
{
	private String idper_fac;
	private int cons_ccp;
	/**
	 * The origin, destination and other office ids are plain Strings; nothing here compares them
	 * or requires them to differ.
	 */
	private String idoficinaorigen;
	private String idoficinadestino;
	private String idoficinaccp;
	/**
	 * A long rather than an int, so it holds values beyond the int range; it reads as 0 until set.
	 */
	private long idviaje;
	private String idoficinaviaje;
	private String version;
	private String transinternac;
	private String tipoestacion;
	/**
	 * Stored as a double exactly as given, with no rounding or sign check. For example,
	 * setTotaldistrec(12.5) makes getTotaldistrec() return 12.5.
	 */
	private double totaldistrec;
	private String permsct;
	private String numpermisosct;
	private String nombreaseg;
	private String numpolizaseguro;
	/**
	 * Set only through its setter; the class counts nothing to derive it, so it stays 0 unless a
	 * caller assigns it.
	 */
	private int numtotalmercancias;
	private Date fechamod;
	private Date horamod;

	public Complementocp()
	{
	}
	
	/**
	 * After new Complementocp("A1", 2), every String getter except getIdper_fac() returns "".
	 * getIdviaje() returns 0 and getTotaldistrec() returns 0.0.
	 */
	public Complementocp( String idper_fac, int cons_ccp )
	{
		this();

		this.idper_fac = idper_fac;
		this.cons_ccp = cons_ccp;
	}

	public void setIdper_fac( String idper_fac )
	{
		this.idper_fac = idper_fac;
	}

	public void setCons_ccp( int cons_ccp )
	{
		this.cons_ccp = cons_ccp;
	}

	public void setIdoficinaorigen( String idoficinaorigen )
	{
		this.idoficinaorigen = idoficinaorigen;
	}

	public void setIdoficinadestino( String idoficinadestino )
	{
		this.idoficinadestino = idoficinadestino;
	}

	public void setIdoficinaccp( String idoficinaccp )
	{
		this.idoficinaccp = idoficinaccp;
	}

	public void setIdviaje( long idviaje )
	{
		this.idviaje = idviaje;
	}

	public void setIdoficinaviaje( String idoficinaviaje )
	{
		this.idoficinaviaje = idoficinaviaje;
	}

	public void setVersion( String version )
	{
		this.version = version;
	}

	public void setTransinternac( String transinternac )
	{
		this.transinternac = transinternac;
	}

	public void setTipoestacion( String tipoestacion )
	{
		this.tipoestacion = tipoestacion;
	}

	public void setTotaldistrec( double totaldistrec )
	{
		this.totaldistrec = totaldistrec;
	}

	public void setPermsct( String permsct )
	{
		this.permsct = permsct;
	}

	public void setNumpermisosct( String numpermisosct )
	{
		this.numpermisosct = numpermisosct;
	}

	public void setNombreaseg( String nombreaseg )
	{
		this.nombreaseg = nombreaseg;
	}

	public void setNumpolizaseguro( String numpolizaseguro )
	{
		this.numpolizaseguro = numpolizaseguro;
	}

	public void setNumtotalmercancias( int numtotalmercancias )
	{
		this.numtotalmercancias = numtotalmercancias;
	}

	public void setFechamod( Date fechamod )
	{
		this.fechamod = fechamod;
	}

	public void setHoramod( Date horamod )
	{
		this.horamod = horamod;
	}

	public String getIdper_fac( )
	{
		if( idper_fac == null )
			return "";
		else
			return idper_fac;
	}

	public int getCons_ccp( )
	{
		return cons_ccp;
	}

	public String getIdoficinaorigen( )
	{
		if( idoficinaorigen == null )
			return "";
		else
			return idoficinaorigen;
	}

	public String getIdoficinadestino( )
	{
		if( idoficinadestino == null )
			return "";
		else
			return idoficinadestino;
	}

	public String getIdoficinaccp( )
	{
		if( idoficinaccp == null )
			return "";
		else
			return idoficinaccp;
	}

	public long getIdviaje( )
	{
		return idviaje;
	}

	public String getIdoficinaviaje( )
	{
		if( idoficinaviaje == null )
			return "";
		else
			return idoficinaviaje;
	}

	/**
	 * Returns "" if version was never set; the field has no default text of its own.
	 */
	public String getVersion( )
	{
		if( version == null )
			return "";
		else
			return version;
	}

	public String getTransinternac( )
	{
		if( transinternac == null )
			return "";
		else
			return transinternac;
	}

	public String getTipoestacion( )
	{
		if( tipoestacion == null )
			return "";
		else
			return tipoestacion;
	}

	public double getTotaldistrec( )
	{
		return totaldistrec;
	}

	public String getPermsct( )
	{
		if( permsct == null )
			return "";
		else
			return permsct;
	}

	public String getNumpermisosct( )
	{
		if( numpermisosct == null )
			return "";
		else
			return numpermisosct;
	}

	public String getNombreaseg( )
	{
		if( nombreaseg == null )
			return "";
		else
			return nombreaseg;
	}

	public String getNumpolizaseguro( )
	{
		if( numpolizaseguro == null )
			return "";
		else
			return numpolizaseguro;
	}

	public int getNumtotalmercancias( )
	{
		return numtotalmercancias;
	}

	/**
	 * Returns the Date held by the object, not a copy. fechamod and horamod are kept as separate
	 * values with nothing linking them.
	 */
	public Date getFechamod( )
	{
		return fechamod;
	}

	public Date getHoramod( )
	{
		return horamod;
	}
}

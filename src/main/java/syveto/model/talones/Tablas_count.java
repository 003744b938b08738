/*
 * Holds one record of counters and folio strings identified by idtabla, fecha and idoficina,
 * filled through setters and read through getters. It implements GenericModel and has no logic
 * beyond field access, so fields may be set in any order.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Tablas_count implements GenericModel{
	
	
	private int idtabla;
	private Date fecha;
	private String idoficina;
	private int count_suc;
	private int count_corp;
	private String primer_folio_suc;
	private String ultimo_folio_corp;
	private int estatus;
	
	public Tablas_count()
	{}
	
	/**
	 * Sets only these three fields; count_suc, count_corp and estatus stay 0 and the folio strings
	 * stay null until their setters run.
	 */
	public Tablas_count(int idtabla, Date fecha, String idoficina)
	{
		this();
		this.idtabla = idtabla;
		this.fecha = fecha;
		this.idoficina = idoficina;
	}
	
	public void setIdtabla(int idtabla) 
	{
		this.idtabla = idtabla;
	}
	public void setFecha(Date fecha) 
	{
		this.fecha = fecha;
	}
	public void setIdoficina(String idoficina) 
	{
		this.idoficina = idoficina;
	}
	public void setCount_suc(int count_suc) 
	{
		this.count_suc = count_suc;
	}
	public void setCount_corp(int count_corp) 
	{
		this.count_corp = count_corp;
	}
	public void setPrimer_folio_suc(String primer_folio_suc) 
	{
		this.primer_folio_suc = primer_folio_suc;
	}
	public void setUltimo_folio_corp(String ultimo_folio_corp) 
	{
		this.ultimo_folio_corp = ultimo_folio_corp;
	}
	public void setEstatus(int estatus) 
	{
		this.estatus = estatus;
	}
	
	
	public int getIdtabla() 
	{
		return idtabla;
	}
	public Date getFecha() 
	{
		return fecha;
	}
	/**
	 * Like the other String getters here, returns "" when the field was never set or was set to
	 * null, so callers cannot tell those cases from a stored empty string.
	 */
	public String getIdoficina() 
	{
		if( idoficina == null )
			return "";
		return idoficina;
	}
	public int getCount_suc() 
	{
		return count_suc;
	}
	public int getCount_corp() 
	{
		return count_corp;
	}
	public String getPrimer_folio_suc() 
	{
		if( primer_folio_suc == null )
			return "";
		return primer_folio_suc;
	}
	public String getUltimo_folio_corp() 
	{
		if( ultimo_folio_corp == null )
			return "";
		return ultimo_folio_corp;
	}
	public int getEstatus() 
	{
		return estatus;
	}
	
}

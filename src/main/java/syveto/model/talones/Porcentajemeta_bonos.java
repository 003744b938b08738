/*
 * Mutable record keyed by an idoficina string and an int tipo, holding an int porcentaje, the
 * idpersonal who set it and two Date stamps. Setters store values unchecked, and only getIdoficina
 * alters its output, replacing null with an empty string.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Porcentajemeta_bonos implements GenericModel{
	
	private String idoficina;
	private int tipo;
	/**
	 * porcentaje is an int here, so it can't hold a fraction; a caller that casts 7.9 to int
	 * before setPorcentaje stores 7.
	 */
	private int porcentaje;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	
	public Porcentajemeta_bonos(){
		
	}
	
	/**
	 * Leaves porcentaje and idpersonal at 0 and both dates at null until their setters are called.
	 */
	public Porcentajemeta_bonos(final String idoficina, final int tipo){
		this();
		this.idoficina = idoficina;
		this.tipo = tipo;
	}

	public void setIdoficina(final String idoficina)
	{
		this.idoficina = idoficina;
	}

	public void setTipo(final int tipo)
	{
		this.tipo = tipo;
	}

	public void setPorcentaje(final int porcentaje)
	{
		this.porcentaje = porcentaje;
	}

	public void setIdpersonal(final int idpersonal)
	{
		this.idpersonal = idpersonal;
	}

	public void setFechamod(final Date fechamod)
	{
		this.fechamod = fechamod;
	}

	public void setHoramod(final Date horamod)
	{
		this.horamod = horamod;
	}

	public String getIdoficina()
	{
		if(idoficina == null) {
			return "";
		}
		
		return idoficina;
	}

	public int getTipo()
	{
		return tipo;
	}

	public int getPorcentaje()
	{
		return porcentaje;
	}

	public int getIdpersonal()
	{
		return idpersonal;
	}

	public Date getFechamod()
	{
		return fechamod;
	}

	public Date getHoramod()
	{
		return horamod;
	}
}

/*
 * Holds one record keyed by four values: idaceptacion, idcliente, idoficina and
 * idsistema_servicio. It also carries a correo, separate fecha and hora Dates, two int flags named
 * enviado and aceptado, and a codigoconfirmacion string. Setters store values without checks.
 * Getters return the three String fields as empty strings when null, and return the Dates as null
 * until they are set.
 */
package syveto.model.syveto;

import syveto.core.GenericModel;

import java.util.Date;

public class Aceptacionservicios implements  GenericModel
{
	private int idaceptacion;
	private int idcliente;
	private String idoficina;
	private String correo;
	private int idsistema_servicio;
	private Date fecha;
	private Date hora;
	/**
	 * enviado and aceptado are plain ints that this class does not restrict to 0 or 1; both start
	 * at 0.
	 */
	private int enviado;
	private int aceptado;
	private String codigoconfirmacion;

	public Aceptacionservicios()
	{
	}

	/**
	 * Takes the key values in the order idaceptacion, idcliente, idoficina, idsistema_servicio;
	 * three of them are ints, so passing those in the wrong order still compiles.
	 */
	public Aceptacionservicios(int idaceptacion, int idcliente, String idoficina, int idsistema_servicio)
	{
		this();
		this.idaceptacion = idaceptacion;
		this.idcliente = idcliente;
		this.idoficina = idoficina;
		this.idsistema_servicio = idsistema_servicio;
	}

	// SET

	public void setIdaceptacion(int idaceptacion)
	{
		this.idaceptacion = idaceptacion;
	}

	public void setIdcliente(int idcliente)
	{
		this.idcliente = idcliente;
	}

	public void setIdoficina(String idoficina)
	{
		this.idoficina = idoficina;
	}

	public void setCorreo(String correo)
	{
		this.correo = correo;
	}

	public void setIdsistema_servicio(int idsistema_servicio)
	{
		this.idsistema_servicio = idsistema_servicio;
	}

	public void setFecha(Date fecha)
	{
		this.fecha = fecha;
	}

	public void setHora(Date hora)
	{
		this.hora = hora;
	}

	public void setEnviado(int enviado)
	{
		this.enviado = enviado;
	}

	public void setAceptado(int aceptado)
	{
		this.aceptado = aceptado;
	}

	public void setCodigoconfirmacion(String codigoconfirmacion)
	{
		this.codigoconfirmacion = codigoconfirmacion;
	}


	// GET


	public int getIdaceptacion()
	{
		return this.idaceptacion;
	}

	public int getIdcliente()
	{
		return this.idcliente;
	}

	public String getIdoficina()
	{
		if (this.idoficina==null) return "";
		return this.idoficina;
	}

	public String getCorreo()
	{
		if (this.correo==null) return "";
		return this.correo;
	}

	public int getIdsistema_servicio()
	{
		return this.idsistema_servicio;
	}

	public Date getFecha()
	{
		return this.fecha;
	}

	public Date getHora()
	{
		return this.hora;
	}

	public int getEnviado()
	{
		return this.enviado;
	}

	public int getAceptado()
	{
		return this.aceptado;
	}

	public String getCodigoconfirmacion()
	{
		// An unset confirmation code reads back as empty, so through this getter a caller cannot
		// tell it apart from an explicitly empty code.
		if (this.codigoconfirmacion==null) return "";
		return this.codigoconfirmacion;
	}

}

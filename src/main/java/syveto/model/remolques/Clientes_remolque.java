/*
 * Holds ten fields keyed by idclientes_remolque, six of them Strings, including estatus, which is
 * a String in this class. Every String getter replaces null with "", while idpersonal is an int
 * and the two Date getters return whatever was stored, null included.
 */
package syveto.model.remolques;

import syveto.core.GenericModel;

import java.util.Date;

public class Clientes_remolque implements GenericModel
{
	private int idclientes_remolque;
	private String idcliente;
	private String idoficina_cliente;
	private String idoficina;
	private String idoficina_captura;
	private String descripcion;
	private int idpersonal;
	private String estatus;
	private Date fecha;
	/**
	 * Spelled with a capital H, unlike the other fields; setHora and getHora are its only
	 * accessors, so code that maps by field name sees Hora while the bean accessors expose hora.
	 */
	private Date Hora;

	public Clientes_remolque()
	{
	}

	/**
	 * Sets only the key; all String fields start null and so read back as "" until set.
	 */
	public Clientes_remolque(int idclientes_remolque)
	{
		this();
		this.idclientes_remolque = idclientes_remolque;
	}

	public void setIdclientes_remolque(int idclientes_remolque)
	{
		this.idclientes_remolque = idclientes_remolque;
	}

	public void setIdcliente(String idcliente)
	{
		this.idcliente = idcliente;
	}

	public void setIdoficina_cliente(String idoficina_cliente)
	{
		this.idoficina_cliente = idoficina_cliente;
	}

	public void setIdoficina(String idoficina)
	{
		this.idoficina = idoficina;
	}

	public void setIdoficina_captura(String idoficina_captura)
	{
		this.idoficina_captura = idoficina_captura;
	}

	public void setDescripcion(String descripcion)
	{
		this.descripcion = descripcion;
	}

	public void setIdpersonal(int idpersonal)
	{
		this.idpersonal = idpersonal;
	}

	public void setEstatus(String estatus)
	{
		this.estatus = estatus;
	}

	public void setFecha(Date fecha)
	{
		this.fecha = fecha;
	}

	public void setHora(Date Hora)
	{
		this.Hora = Hora;
	}

	public int getIdclientes_remolque()
	{
		return this.idclientes_remolque;
	}

	public String getIdcliente()
	{
		if(idcliente == null)
		{
			return "";
		}
		return this.idcliente;
	}

	public String getIdoficina_cliente()
	{
		if(idoficina_cliente == null)
		{
			return "";
		}
		return this.idoficina_cliente;
	}

	public String getIdoficina()
	{
		if(idoficina == null)
		{
			return "";
		}
		return this.idoficina;
	}

	public String getIdoficina_captura()
	{
		if(idoficina_captura == null)
		{
			return "";
		}
		return this.idoficina_captura;
	}

	public String getDescripcion()
	{
		if(descripcion == null)
		{
			return "";
		}
		return this.descripcion;
	}

	public int getIdpersonal()
	{
		return this.idpersonal;
	}

	/**
	 * estatus comes back as "" when unset, so comparing a fresh object against a status string
	 * yields false rather than throwing.
	 */
	public String getEstatus()
	{
		if(estatus == null)
		{
			return "";
		}
		return this.estatus;
	}

	public Date getFecha()
	{
		return this.fecha;
	}

	public Date getHora()
	{
		return this.Hora;
	}
}

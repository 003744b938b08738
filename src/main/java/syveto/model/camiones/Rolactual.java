/*
 * Mutable data holder implementing GenericModel, filled through setters and read through getters
 * with no logic between them. The two-argument constructor sets unidad and tipounidad together,
 * leaving every other int at 0 and every Date and String at null. Only the two String fields get
 * null-to-empty handling on read, so the Date fields, including cita, come back null when unset.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Rolactual  implements GenericModel{
	private int unidad;
	private int idremolque;
	/**
	 * Separate from idremolque; the two are set and read independently, and nothing here keeps
	 * them in step.
	 */
	private int idremolquen;
	private int idstatus;
	/**
	 * fecha and hora are separate Date fields, each returned by reference as stored, so mutating a
	 * returned Date changes this object.
	 */
	private Date fecha;
	private Date hora;
	/**
	 * Kept as String, unlike the int ids around it, so its getter substitutes an empty string for
	 * null.
	 */
	private String idoficina;
	private int destino;
	private int ciudadorigen;
	private int idruta;
	private int idcliente;
	private int idproducto;
	private int idoperador;
	private Date cita;
	private int tipounidad;
	private String idoficinacliente;

	public Rolactual()
	{
		super();
	}
	
	/**
	 * Chains to the no-arg constructor before assigning, so any setup added there also runs for
	 * keyed instances; only these two fields are set.
	 */
	public Rolactual(int unidad, int tipounidad)
	{
		this();
		this.unidad = unidad;
		this.tipounidad = tipounidad;
	}

	public void setUnidad(int unidad)
	{
		this.unidad = unidad;
	}

	public void setIdremolque(int idremolque)
	{
		this.idremolque = idremolque;
	}

	public void setIdremolquen(int idremolquen)
	{
		this.idremolquen = idremolquen;
	}

	public void setIdstatus(int idstatus)
	{
		this.idstatus = idstatus;
	}

	public void setFecha(Date fecha)
	{
		this.fecha = fecha;
	}

	public void setHora(Date hora)
	{
		this.hora = hora;
	}

	public void setIdoficina(String idoficina)
	{
		this.idoficina = idoficina;
	}

	public void setDestino(int destino)
	{
		this.destino = destino;
	}

	public void setCiudadorigen(int ciudadorigen)
	{
		this.ciudadorigen = ciudadorigen;
	}

	public void setIdruta(int idruta)
	{
		this.idruta = idruta;
	}

	public void setIdcliente(int idcliente)
	{
		this.idcliente = idcliente;
	}

	public void setIdproducto(int idproducto)
	{
		this.idproducto = idproducto;
	}

	public void setIdoperador(int idoperador)
	{
		this.idoperador = idoperador;
	}

	public void setCita(Date cita)
	{
		this.cita = cita;
	}

	public void setTipounidad(int tipounidad)
	{
		this.tipounidad = tipounidad;
	}

	public void setIdoficinacliente(String idoficinacliente)
	{
		this.idoficinacliente = idoficinacliente;
	}

	public int getUnidad()
	{
		return this.unidad;
	}

	public int getIdremolque()
	{
		return this.idremolque;
	}

	public int getIdremolquen()
	{
		return this.idremolquen;
	}

	public int getIdstatus()
	{
		return this.idstatus;
	}

	public Date getFecha()
	{
		return this.fecha;
	}

	public Date getHora()
	{
		return this.hora;
	}

	public String getIdoficina()
	{
		if(this.idoficina == null)
		{
			return "";
		}
		return this.idoficina;
	}

	public int getDestino()
	{
		return this.destino;
	}

	public int getCiudadorigen()
	{
		return this.ciudadorigen;
	}

	public int getIdruta()
	{
		return this.idruta;
	}

	public int getIdcliente()
	{
		return this.idcliente;
	}

	public int getIdproducto()
	{
		return this.idproducto;
	}

	public int getIdoperador()
	{
		return this.idoperador;
	}

	public Date getCita()
	{
		return this.cita;
	}

	public int getTipounidad()
	{
		return this.tipounidad;
	}

	public String getIdoficinacliente()
	{
		if(this.idoficinacliente == null)
		{
			return "";
		}
		return this.idoficinacliente;
	}

	
}

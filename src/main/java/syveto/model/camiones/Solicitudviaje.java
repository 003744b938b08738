/*
 * Holds one mutable record of a long id, several int codes and ids, two Strings and three Dates,
 * with a setter that stores each field and a getter that returns it. The four-argument constructor
 * fills the id, the two unit fields and the request date at once. Everything else starts at 0 or
 * null until set. String getters turn null into an empty string, while Date getters return null
 * when unset.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Solicitudviaje implements GenericModel{

	
	/**
	 * idsolicitud is long while the other ids are int, so values past Integer.MAX_VALUE fit only
	 * here.
	 */
	private long idsolicitud;
	private int idunidad;
	private int idtipounidad;
	private int idtiporecoleccion;
	private String observaciones;
	/**
	 * tipoviaje is an int code here, whereas Seguimiento stores its tipoviaje as a String. Values
	 * from one class need conversion before they can be copied to the other.
	 */
	private int tipoviaje;
	private int estatus;
	private Date fechasolicitud;
	private int personasolicita;
	private String oficinasolicita;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
        
	
	public Solicitudviaje() 
	{
		
	}
	
	/**
	 * Stores the Date reference it is given rather than a copy. For example, new
	 * Solicitudviaje(10L, 3, 2, d) reads back getEstatus() 0 and getObservaciones() "".
	 */
	public Solicitudviaje(long idsolicitud, int idunidad, int idtipounidad, Date fechasolicitud)
	{
	    this();		
		this.idsolicitud = idsolicitud;
		this.idunidad = idunidad;
		this.idtipounidad = idtipounidad;
		this.fechasolicitud = fechasolicitud;
	}
	
	public void setIdsolicitud(long idsolicitud)
	{
		this.idsolicitud = idsolicitud;	 
	}
	
	public void setIdunidad(int idunidad)
	{
		this.idunidad = idunidad;	 
	}
	
	public void setIdtipounidad(int idtipounidad)
	{
		this.idtipounidad = idtipounidad;	 
	}
	
	public void setIdtiporecoleccion(int idtiporecoleccion)
	{
		this.idtiporecoleccion = idtiporecoleccion;	 
	}
	
	public void setObservaciones(String observaciones)
	{
		this.observaciones = observaciones;	 
	}
	
	public void setTipoviaje(int tipoviaje)
	{
		this.tipoviaje = tipoviaje;	 
	}
	
	public void setEstatus(int estatus)
	{
		this.estatus = estatus;	 
	}
	
	public void setFechasolicitud(Date fechasolicitud)
	{
		this.fechasolicitud = fechasolicitud;	 
	}
	
	public void setPersonasolicita(int personasolicita)
	{
		this.personasolicita = personasolicita;	 
	}
	
	public void setOficinasolicita(String oficinasolicita)
	{
		this.oficinasolicita = oficinasolicita;	 
	}
	
	public void setIdpersonal(int idpersonal)
	{
		this.idpersonal = idpersonal;	 
	}
	
	public void setFechamod(Date fechamod)
	{
		this.fechamod = fechamod;	 
	}
	
	public void setHoramod(Date horamod)
	{
		this.horamod = horamod;	 
	}
	
	// metodos get
	
	public long getIdsolicitud()
	{
		return this.idsolicitud;
	}
	
	public int getIdunidad()
	{
		return this.idunidad;
	}
	
	public int getIdtipounidad()
	{
		return this.idtipounidad;
	} 
	
	public int getIdtiporecoleccion()
	{
		return this.idtiporecoleccion;
	}
	
	public String getObservaciones()
	{
		if(observaciones==null)
			return "";
		return this.observaciones;
	} 
	
	public int getTipoviaje()
	{
		return this.tipoviaje;
	}
	
	public int getEstatus()
	{
		return this.estatus;
	}
	
	public Date getFechasolicitud()
	{
		return this.fechasolicitud;
	} 

	
	public int getPersonasolicita()
	{
		return this.personasolicita;
	}
	
	public String getOficinasolicita()
	{
		if(oficinasolicita==null)
			return "";
		return this.oficinasolicita;
	} 
	
	public int getIdpersonal()
	{
		return this.idpersonal;
	}
	
	public Date getFechamod()
	{
		return this.fechamod;
	} 

	public Date getHoramod()
	{
		return this.horamod;
	}
        
       
	
}

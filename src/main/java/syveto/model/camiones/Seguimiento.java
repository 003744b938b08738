/*
 * Holds one mutable record of int ids, text fields, dates and counters, with a setter that stores
 * each value and a getter that reads it back. Nothing is computed or validated, and a later setter
 * call overwrites the earlier value. Each String getter turns a null field into an empty string.
 * Date getters return null and int getters return 0 when nothing was set.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Seguimiento implements GenericModel{

	
	/**
	 * Fields keep Java defaults until set: ints start at 0, and Strings and Dates start at null. A
	 * getter that returns 0 therefore can't tell an unset id from an explicit 0.
	 */
	private int idseguimiento;
	private String idoficina;
	private int idunidad;
	private int idcliente;
	private int idoperador;
	/**
	 * idViaje and idoficina are Strings, unlike the int ids, so their getters report an unset
	 * value as "" rather than 0.
	 */
	private String idViaje;
	private int idRemolque;
	private String origen;
	private String destino;
	private Date fecharealizacion;
	private Date fechaprogramada;
	private int estatus;
	private String tipoviaje;
	private String motivocancelacion;
	private int idpersonal;
	private String idoficinacliente;
        private int idsegconvoy;
        private String observaciones;
        private String telefono_operador;
	private String clvamago;
        /**
         * sarm and postergaciones are plain ints with no bounds. setPostergaciones stores any
         * value, negatives included, and nothing here increments it.
         */
        private int sarm;
        private Date fechaobs;
        private Date fechapost;
        private int postergaciones;
	
	/**
	 * Leaves every field at its default, so callers fill the record through the setters.
	 */
	public Seguimiento() 
	{
            
	}
	
	public Seguimiento(int idseguimiento)
	{
	    // Chains to the no-arg constructor, then sets only the id. For example, new
	    // Seguimiento(42) gives getIdseguimiento() 42, getOrigen() "" and getFechaprogramada()
	    // null.
	    this();		
		this.idseguimiento = idseguimiento;
	}
	
	//metodos set
	
	public void setIdseguimiento(int idseguimiento)
	{
		this.idseguimiento = idseguimiento;
	}
		
	public void setIdoficina(String idoficina)
	{
		this.idoficina = idoficina;
	}
	
	public void setIdunidad(int idunidad)
	{
		this.idunidad = idunidad;
	}
	
	public void setIdcliente(int idcliente)
	{
		this.idcliente = idcliente;
	}
	
	public void setIdoperador(int idoperador)
	{
		this.idoperador = idoperador;
	}
	
	public void setIdViaje(String idViaje)
	{
		this.idViaje = idViaje;
	}
	
	public void setIdRemolque(int idRemolque)
	{
		this.idRemolque = idRemolque;
	}
	
	public void setOrigen(String origen)
	{
		this.origen = origen;
	}
	
	public void setDestino(String destino)
	{
		this.destino = destino;
	}
	
	public void setFecharealizacion(Date fecharealizacion)
	{
		this.fecharealizacion = fecharealizacion;
	}
	
	public void setFechaprogramada(Date fechaprogramada)
	{
		this.fechaprogramada = fechaprogramada;
	}
	
	public void setEstatus(int estatus)
	{
		this.estatus = estatus;
	}
	
	public void setTipoviaje(String tipoviaje)
	{
		this.tipoviaje = tipoviaje;
	}
	
	public void setMotivocancelacion(String motivocancelacion)
	{
		this.motivocancelacion = motivocancelacion;
	}
	
	public void setIdpersonal(int idpersonal)
	{
		this.idpersonal = idpersonal;
	}
	
	public void setIdoficinacliente(String idoficinacliente)
	{
		this.idoficinacliente = idoficinacliente;
	}
	public void setIdsegconvoy(int idsegconvoy){
		this.idsegconvoy=idsegconvoy;
	}
        public void setObservaciones(String observaciones){
            this.observaciones=observaciones;
        }
        public void setTelefono_operador(String telefono_operador){
            this.telefono_operador=telefono_operador;
        }
        public void setClvamago(String clvamago){this.clvamago=clvamago;}
        public void setSarm(int sarm){this.sarm = sarm;}
        public void setFechaobs(Date fechaobs){this.fechaobs = fechaobs;}
        public void setFechapost(Date fechapost){this.fechapost = fechapost;}
        public void setPostergaciones(int postergaciones){this.postergaciones = postergaciones;}
	
	//metodos get
	public int getIdseguimiento()
	{
		return this.idseguimiento;
	}
	
	public String getIdoficina()
	{
		// The null check lets callers concatenate or compare the result without a null test. A
		// field set to "" and one never set both read back as "".
		if(idoficina==null)
			return "";
		return this.idoficina;
	}
	
	public int getIdunidad()
	{
		return this.idunidad;
	}
	
	public int getIdcliente()
	{
		return this.idcliente;
	}
	
	public int getIdoperador()
	{
		return this.idoperador;
	}
	
	public String getIdViaje()
	{
		if(idViaje==null)
			return "";
		return this.idViaje;
	}
	
	public int getIdRemolque()
	{
		return this.idRemolque;
	}
	
	public String getOrigen()
	{
		if(origen==null)
			return "";
		return this.origen;
	}
	
	public String getDestino()
	{
		if(destino==null)
			return "";
		return this.destino;
	}
	
	/**
	 * Returns the stored Date object itself, not a copy, so a caller that changes it also changes
	 * this record. The same holds for the other Date getters.
	 */
	public Date getFecharealizacion()
	{
		return this.fecharealizacion;
	}
	
	public Date getFechaprogramada()
	{
		return this.fechaprogramada;
	}
	
	public int getEstatus()
	{
		return this.estatus;
	}
	
	public String getTipoviaje()
	{
		if(tipoviaje==null)
			return "";
		return this.tipoviaje;
	}
	
	public String getMotivocancelacion()
	{
		if(motivocancelacion==null)
			return "";
		return this.motivocancelacion;
	}
	
	public int getIdpersonal()
	{
		return this.idpersonal;
	}
	
	public String getIdoficinacliente()
	{
		if(idoficinacliente==null)
			return "";
		return this.idoficinacliente;
	}
	
	public int getIdsegconvoy(){
		return this.idsegconvoy;
	}
        
        public String getObservaciones(){
            if(observaciones==null)
                return "";
            return this.observaciones;
        }
        
        public String getTelefono_operador(){
            if(telefono_operador==null)
                return "";
            return this.telefono_operador;
        }
        
        public String getClvamago(){
            if(clvamago==null)
                return "";
            return this.clvamago;
        }
        
        public int getSarm(){return this.sarm;}
        public Date getFechaobs(){return this.fechaobs;}
        public Date getFechapost(){return this.fechapost;}
        public int getPostergaciones(){return this.postergaciones;}
	
	 

}

package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Sub-classification of a motivo. The keyed constructor sets idsubclasificacion and idmotivo
 * together.
 */
public class Subclasificacionmotivo implements GenericModel { 
   	private int idsubclasificacion; 
   	private int idmotivo; 
   	private String nombre; 
   	private String descripcion; 
   	private int estatus; 
   	private Date fechamod; 
   	private Date horamod; 
   	/**
   	 * Unlike the other models here, idpersonal is a String, so it reads back as "" when unset
   	 * instead of 0.
   	 */
   	private String idpersonal; 
   
    /** Constructor por default de la clase */ 
    public Subclasificacionmotivo(){} 
 
    /**
     * Sets only the two ids. estatus stays 0 and nombre reads back as "".
     */
    public Subclasificacionmotivo(int idsubclasificacion, int idmotivo){
    	this();
   		this.idsubclasificacion = idsubclasificacion; 
   		this.idmotivo = idmotivo; 
   	} 
 
	/** Establece el valor del atributo idsubclasificacion */ 
	public void setIdsubclasificacion(int idsubclasificacion){ 
		this.idsubclasificacion = idsubclasificacion; 
   	} 

	/** Establece el valor del atributo idmotivo */ 
	public void setIdmotivo(int idmotivo){ 
		this.idmotivo = idmotivo; 
   	} 

	/** Establece el valor del atributo nombre */ 
	public void setNombre(String nombre){ 
		this.nombre = nombre; 
   	} 

	/** Establece el valor del atributo descripcion */ 
	public void setDescripcion(String descripcion){ 
		this.descripcion = descripcion; 
   	} 

	/** Establece el valor del atributo estatus */ 
	public void setEstatus(int estatus){ 
		this.estatus = estatus; 
   	} 

	/** Establece el valor del atributo fechamod */ 
	public void setFechamod(Date fechamod){ 
		this.fechamod = fechamod; 
   	} 

	/** Establece el valor del atributo horamod */ 
	public void setHoramod(Date horamod){ 
		this.horamod = horamod; 
   	} 

	/** Establece el valor del atributo idpersonal */ 
	public void setIdpersonal(String idpersonal){ 
		this.idpersonal = idpersonal; 
   	} 

/** Obtiene el valor del atributo idsubclasificacion */ 
	public int getIdsubclasificacion(){ 
		return idsubclasificacion; 
   	} 

/** Obtiene el valor del atributo idmotivo */ 
	public int getIdmotivo(){ 
		return idmotivo; 
   	} 

/** Obtiene el valor del atributo nombre */ 
	public String getNombre(){ 
            // Null reads back as ""; descripcion and idpersonal follow the same rule.
            if(nombre == null) return "";
		return nombre; 
   	} 
 
/** Obtiene el valor del atributo descripcion */ 
	public String getDescripcion(){ 
            if(descripcion == null) return "";
		return descripcion; 
   	} 
 
/** Obtiene el valor del atributo estatus */ 
	public int getEstatus(){ 
		return estatus; 
   	} 
 
/** Obtiene el valor del atributo fechamod */ 
	public Date getFechamod(){ 
		return fechamod; 
   	} 
 
/** Obtiene el valor del atributo horamod */ 
	public Date getHoramod(){ 
		return horamod; 
   	} 
 
/** Obtiene el valor del atributo idpersonal */ 
	public String getIdpersonal(){ 
            if(idpersonal == null) return "";
		return idpersonal; 
   	} 
 
}

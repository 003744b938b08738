package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Links one estibador to one maneuver request together with the amount, plus audit fields.
 */
public class Solicitudmaniobrasestibador implements GenericModel { 
   	private int idestibador; 
   	private long idsolicitud; 
   	/**
   	 * A double with no range check, so a zero or negative importe is stored as given.
   	 */
   	private double importe; 
   	private Date fechamod; 
   	private Date horamod; 
   	private int idpersonal; 
   
    /** Constructor por default de la clase */ 
    public Solicitudmaniobrasestibador(){} 
 
    /**
     * Sets the pair that identifies the row. importe stays 0.0 and the dates stay null until set.
     */
    public Solicitudmaniobrasestibador(int idestibador, long idsolicitud){
    	this();
   		this.idestibador = idestibador; 
   		this.idsolicitud = idsolicitud; 
   	} 
 
	/** Establece el valor del atributo idestibador */ 
	public void setIdestibador(int idestibador){ 
		this.idestibador = idestibador; 
   	} 

	/** Establece el valor del atributo idsolicitud */ 
	public void setIdsolicitud(long idsolicitud){ 
		this.idsolicitud = idsolicitud; 
   	} 

	/** Establece el valor del atributo importe */ 
	public void setImporte(double importe){ 
		this.importe = importe; 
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
	public void setIdpersonal(int idpersonal){ 
		this.idpersonal = idpersonal; 
   	} 

/** Obtiene el valor del atributo idestibador */ 
	public int getIdestibador(){ 
		return idestibador; 
   	} 

/** Obtiene el valor del atributo idsolicitud */ 
	public long getIdsolicitud(){ 
		return idsolicitud; 
   	} 

/** Obtiene el valor del atributo importe */ 
	public double getImporte(){ 
		return importe; 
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
	public int getIdpersonal(){ 
		return idpersonal; 
   	} 
 
}

package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Data holder for an extra helper request. Counts, weight and freight are stored as given with no
 * range checks, so zero or negative values pass through.
 */
public class Solicitudayudanteextra implements GenericModel { 
   	/**
   	 * Both ids are long, while estatus, autorizadapor and idmotivoaceptacion are int. An id beyond
   	 * the int range fits only in these two fields.
   	 */
   	private long idsolicitudayudantext; 
   	private long idsolicitud; 
   	private Date fechamod; 
   	private Date horamod; 
   	private int numerotalones; 
   	private int numerobultos; 
   	private double pesototal; 
   	/**
   	 * Freight is a double, so amounts carry binary rounding; adding many fletes can drift by
   	 * fractions of a cent.
   	 */
   	private double flete; 
   	private int numeroremos; 
   	private String motivo_solicitud; 
   	private int estatus; 
   	private int autorizadapor; 
   	private int idmotivoaceptacion; 
   	private String no_guia_fletemayor; 
   
    /** Constructor por default de la clase */ 
    public Solicitudayudanteextra(){} 
 
    /**
     * Sets only the id. Numeric fields start at 0, which callers cannot tell apart from a real
     * zero.
     */
    public Solicitudayudanteextra(long idsolicitudayudantext){
    	this();
   		this.idsolicitudayudantext = idsolicitudayudantext; 
   	} 
 
	/** Establece el valor del atributo idsolicitudayudantext */ 
	public void setIdsolicitudayudantext(long idsolicitudayudantext){ 
		this.idsolicitudayudantext = idsolicitudayudantext; 
   	} 

	/** Establece el valor del atributo idsolicitud */ 
	public void setIdsolicitud(long idsolicitud){ 
		this.idsolicitud = idsolicitud; 
   	} 

	/** Establece el valor del atributo fechamod */ 
	public void setFechamod(Date fechamod){ 
		this.fechamod = fechamod; 
   	} 

	/** Establece el valor del atributo horamod */ 
	public void setHoramod(Date horamod){ 
		this.horamod = horamod; 
   	} 

	/** Establece el valor del atributo numerotalones */ 
	public void setNumerotalones(int numerotalones){ 
		this.numerotalones = numerotalones; 
   	} 

	/** Establece el valor del atributo numerobultos */ 
	public void setNumerobultos(int numerobultos){ 
		this.numerobultos = numerobultos; 
   	} 

	/** Establece el valor del atributo pesototal */ 
	public void setPesototal(double pesototal){ 
		this.pesototal = pesototal; 
   	} 

	/** Establece el valor del atributo flete */ 
	public void setFlete(double flete){ 
		this.flete = flete; 
   	} 

	/** Establece el valor del atributo numeroremos */ 
	public void setNumeroremos(int numeroremos){ 
		this.numeroremos = numeroremos; 
   	} 

	/** Establece el valor del atributo motivo_solicitud */ 
	public void setMotivo_solicitud(String motivo_solicitud){ 
		this.motivo_solicitud = motivo_solicitud; 
   	} 

	/** Establece el valor del atributo estatus */ 
	public void setEstatus(int estatus){ 
		this.estatus = estatus; 
   	} 

	/** Establece el valor del atributo autorizadapor */ 
	public void setAutorizadapor(int autorizadapor){ 
		this.autorizadapor = autorizadapor; 
   	} 

	/** Establece el valor del atributo idmotivoaceptacion */ 
	public void setIdmotivoaceptacion(int idmotivoaceptacion){ 
		this.idmotivoaceptacion = idmotivoaceptacion; 
   	} 

	/** Establece el valor del atributo no_guia_fletemayor */ 
	public void setNo_guia_fletemayor(String no_guia_fletemayor){ 
		this.no_guia_fletemayor = no_guia_fletemayor; 
   	} 

/** Obtiene el valor del atributo idsolicitudayudantext */ 
	public long getIdsolicitudayudantext(){ 
		return idsolicitudayudantext; 
   	} 

/** Obtiene el valor del atributo idsolicitud */ 
	public long getIdsolicitud(){ 
		return idsolicitud; 
   	} 

/** Obtiene el valor del atributo fechamod */ 
	public Date getFechamod(){ 
		return fechamod; 
   	} 

/** Obtiene el valor del atributo horamod */ 
	public Date getHoramod(){ 
		return horamod; 
   	} 

/** Obtiene el valor del atributo numerotalones */ 
	public int getNumerotalones(){ 
		return numerotalones; 
   	} 
 
/** Obtiene el valor del atributo numerobultos */ 
	public int getNumerobultos(){ 
		return numerobultos; 
   	} 
 
/** Obtiene el valor del atributo pesototal */ 
	public double getPesototal(){ 
		return pesototal; 
   	} 
 
/** Obtiene el valor del atributo flete */ 
	public double getFlete(){ 
		return flete; 
   	} 
 
/** Obtiene el valor del atributo numeroremos */ 
	public int getNumeroremos(){ 
		return numeroremos; 
   	} 
 
/** Obtiene el valor del atributo motivo_solicitud */ 
	public String getMotivo_solicitud(){ 
            // Returns "" for null so callers can print or compare it without a null check. The
            // setter still keeps null.
            if(motivo_solicitud == null) return "";
		return motivo_solicitud; 
   	} 
 
/** Obtiene el valor del atributo estatus */ 
	public int getEstatus(){ 
		return estatus; 
   	} 
 
/** Obtiene el valor del atributo autorizadapor */ 
	public int getAutorizadapor(){ 
		return autorizadapor; 
   	} 
 
/** Obtiene el valor del atributo idmotivoaceptacion */ 
	public int getIdmotivoaceptacion(){ 
		return idmotivoaceptacion; 
   	} 
 
/** Obtiene el valor del atributo no_guia_fletemayor */ 
	public String getNo_guia_fletemayor(){ 
            // Same empty-string rule as motivo_solicitud.
            if(no_guia_fletemayor == null) return "";
		return no_guia_fletemayor; 
   	} 
 
}

package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * One guide within a maneuver request; the constructor takes the guide number and idsolicitud
 * together.
 */
public class Solicitudmaniobrasguias implements GenericModel { 
   	private String no_guia; 
   	private long idsolicitud; 
   	private String cla_talon; 
   	private double totalguia; 
   	private String destinoguia; 
   	/**
   	 * porman and importeman are stored independently. Nothing here computes one from totalguia or
   	 * from each other.
   	 */
   	private double porman; 
   	private double importeman; 
   	private Date fechamod; 
   	private Date horamod; 
   	private int idpersonal; 
   
    /** Constructor por default de la clase */ 
    public Solicitudmaniobrasguias(){} 
 
    /**
     * no_guia may be null here, in which case getNo_guia returns "".
     */
    public Solicitudmaniobrasguias(String no_guia, long idsolicitud){
    	this();
   		this.no_guia = no_guia; 
   		this.idsolicitud = idsolicitud; 
   	} 
 
	/** Establece el valor del atributo no_guia */ 
	public void setNo_guia(String no_guia){ 
		this.no_guia = no_guia; 
   	} 

	/** Establece el valor del atributo idsolicitud */ 
	public void setIdsolicitud(long idsolicitud){ 
		this.idsolicitud = idsolicitud; 
   	} 

	/** Establece el valor del atributo cla_talon */ 
	public void setCla_talon(String cla_talon){ 
		this.cla_talon = cla_talon; 
   	} 

	/** Establece el valor del atributo totalguia */ 
	public void setTotalguia(double totalguia){ 
		this.totalguia = totalguia; 
   	} 

	/** Establece el valor del atributo destinoguia */ 
	public void setDestinoguia(String destinoguia){ 
		this.destinoguia = destinoguia; 
   	} 

	/** Establece el valor del atributo porman */ 
	public void setPorman(double porman){ 
		this.porman = porman; 
   	} 

	/** Establece el valor del atributo importeman */ 
	public void setImporteman(double importeman){ 
		this.importeman = importeman; 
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

/** Obtiene el valor del atributo no_guia */ 
	public String getNo_guia(){ 
            // Returns "" for null, so two unset guide numbers compare equal as strings.
            if(no_guia == null) return "";
		return no_guia; 
   	} 

/** Obtiene el valor del atributo idsolicitud */ 
	public long getIdsolicitud(){ 
		return idsolicitud; 
   	} 

/** Obtiene el valor del atributo cla_talon */ 
	public String getCla_talon(){ 
            if(cla_talon == null) return "";
		return cla_talon; 
   	} 
 
/** Obtiene el valor del atributo totalguia */ 
	public double getTotalguia(){ 
		return totalguia; 
   	} 
 
/** Obtiene el valor del atributo destinoguia */ 
	public String getDestinoguia(){ 
            if(destinoguia == null) return "";
		return destinoguia; 
   	} 
 
/** Obtiene el valor del atributo porman */ 
	public double getPorman(){ 
		return porman; 
   	} 
 
/** Obtiene el valor del atributo importeman */ 
	public double getImporteman(){ 
		return importeman; 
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

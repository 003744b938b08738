package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Data holder for one maneuver request. Office, vale and vehicle ids are text, while operator and
 * staff ids are int.
 */
public class Solicitudmaniobras implements GenericModel { 
   	private long idsolicitud; 
   	private String folio; 
   	private String idoficina; 
   	private int tipomaniobra; 
   	private int realizadaen; 
   	/**
   	 * idviaje is long and idoficinaviaje is text. They are kept as two independent fields, and
   	 * nothing here checks that they agree.
   	 */
   	private long idviaje; 
   	private String idoficinaviaje; 
   	private String noeconomico; 
   	private String noecoremo; 
   	private int idoperador; 
   	private int hechapor; 
   	/**
   	 * total is a double with no range check, and its rounding follows binary floating point.
   	 */
   	private double total; 
   	private String idvale; 
   	private int estatus; 
   	private Date fechamod; 
   	private Date horamod; 
   	private int idpersonal; 
   
    /** Constructor por default de la clase */ 
    public Solicitudmaniobras(){} 
 
    /**
     * Sets only idsolicitud. Strings read back as "" and numbers as 0 until they are filled.
     */
    public Solicitudmaniobras(long idsolicitud){
    	this();
   		this.idsolicitud = idsolicitud; 
   	} 
 
	/** Establece el valor del atributo idsolicitud */ 
	public void setIdsolicitud(long idsolicitud){ 
		this.idsolicitud = idsolicitud; 
   	} 

	/** Establece el valor del atributo folio */ 
	public void setFolio(String folio){ 
		this.folio = folio; 
   	} 

	/** Establece el valor del atributo idoficina */ 
	public void setIdoficina(String idoficina){ 
		this.idoficina = idoficina; 
   	} 

	/** Establece el valor del atributo tipomaniobra */ 
	public void setTipomaniobra(int tipomaniobra){ 
		this.tipomaniobra = tipomaniobra; 
   	} 

	/** Establece el valor del atributo realizadaen */ 
	public void setRealizadaen(int realizadaen){ 
		this.realizadaen = realizadaen; 
   	} 

	/** Establece el valor del atributo idviaje */ 
	public void setIdviaje(long idviaje){ 
		this.idviaje = idviaje; 
   	} 

	/** Establece el valor del atributo idoficinaviaje */ 
	public void setIdoficinaviaje(String idoficinaviaje){ 
		this.idoficinaviaje = idoficinaviaje; 
   	} 

	/** Establece el valor del atributo noeconomico */ 
	public void setNoeconomico(String noeconomico){ 
		this.noeconomico = noeconomico; 
   	} 

	/** Establece el valor del atributo noecoremo */ 
	public void setNoecoremo(String noecoremo){ 
		this.noecoremo = noecoremo; 
   	} 

	/** Establece el valor del atributo idoperador */ 
	public void setIdoperador(int idoperador){ 
		this.idoperador = idoperador; 
   	} 

	/** Establece el valor del atributo hechapor */ 
	public void setHechapor(int hechapor){ 
		this.hechapor = hechapor; 
   	} 

	/** Establece el valor del atributo total */ 
	public void setTotal(double total){ 
		this.total = total; 
   	} 

	/** Establece el valor del atributo idvale */ 
	public void setIdvale(String idvale){ 
		this.idvale = idvale; 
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
	public void setIdpersonal(int idpersonal){ 
		this.idpersonal = idpersonal; 
   	} 

/** Obtiene el valor del atributo idsolicitud */ 
	public long getIdsolicitud(){ 
		return idsolicitud; 
   	} 

/** Obtiene el valor del atributo folio */ 
	public String getFolio(){ 
            // Null reads back as "". Every String getter in this class does the same, so an unset
            // folio and an empty one look alike.
            if(folio == null) return "";
		return folio; 
   	} 
 
/** Obtiene el valor del atributo idoficina */ 
	public String getIdoficina(){ 
            if(idoficina == null) return "";
		return idoficina; 
   	} 
 
/** Obtiene el valor del atributo tipomaniobra */ 
	public int getTipomaniobra(){ 
		// tipomaniobra and realizadaen are raw ints, and their codes are not checked here.
		return tipomaniobra; 
   	} 
 
/** Obtiene el valor del atributo realizadaen */ 
	public int getRealizadaen(){ 
		return realizadaen; 
   	} 
 
/** Obtiene el valor del atributo idviaje */ 
	public long getIdviaje(){ 
		return idviaje; 
   	} 
 
/** Obtiene el valor del atributo idoficinaviaje */ 
	public String getIdoficinaviaje(){ 
            if(idoficinaviaje == null) return "";
		return idoficinaviaje; 
   	} 
 
/** Obtiene el valor del atributo noeconomico */ 
	public String getNoeconomico(){ 
            if(noeconomico == null) return "";
		return noeconomico; 
   	} 
 
/** Obtiene el valor del atributo noecoremo */ 
	public String getNoecoremo(){ 
            if(noecoremo == null) return "";
		return noecoremo; 
   	} 
 
/** Obtiene el valor del atributo idoperador */ 
	public int getIdoperador(){ 
		return idoperador; 
   	} 
 
/** Obtiene el valor del atributo hechapor */ 
	public int getHechapor(){ 
		return hechapor; 
   	} 
 
/** Obtiene el valor del atributo total */ 
	public double getTotal(){ 
		return total; 
   	} 
 
/** Obtiene el valor del atributo idvale */ 
	public String getIdvale(){ 
            // idvale follows the same rule, so "" may also mean the vale was never set.
            if(idvale == null) return "";
		return idvale; 
   	} 
 
/** Obtiene el valor del atributo estatus */ 
	public int getEstatus(){ 
		return estatus; 
   	} 
 
/** Obtiene el valor del atributo fechamod */ 
	public Date getFechamod(){ 
		// Returns the stored Date; mutating it changes this object.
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

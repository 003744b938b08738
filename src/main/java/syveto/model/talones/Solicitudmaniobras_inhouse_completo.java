package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Wide data holder for an in-house maneuver request together with its talon, guide and vale data.
 * No field depends on another in this class.
 */
public class Solicitudmaniobras_inhouse_completo implements GenericModel { 
   	/**
   	 * Two long ids: this row's own id and idsolicitud, which has the same name and type as the key
   	 * of Solicitudmaniobras.
   	 */
   	private long idsolicitudmaniobras_inhouse; 
   	private long idsolicitud; 
   	private String folio; 
   	private String cla_talon; 
   	private String no_guia; 
   	private int idtipogasto; 
   	/**
   	 * The estibador list is held as a single String, so its format is left to callers; null reads
   	 * back as "".
   	 */
   	private String listadoestibadores; 
   	/**
   	 * importe and importeman are separate doubles, and neither is derived from the other here.
   	 */
   	private double importe; 
   	private String idoficinausuario; 
   	private String cla_talon_sustitucion; 
   	private int idpersonal; 
   	private String idoficinavale; 
   	private String destinoguia; 
   	private double importeman; 
   	private Date fecha; 
   	private Date hora; 
   	/**
   	 * This field is named status, while sibling classes use estatus, so its accessors are
   	 * getStatus and setStatus.
   	 */
   	private int status; 
   	private String instruccion; 
   	private String scripsustitucion; 
   
    /** Constructor por default de la clase */ 
    public Solicitudmaniobras_inhouse_completo(){} 
 
    /**
     * Sets only this row's own id. The parent idsolicitud stays 0 until setIdsolicitud is called.
     */
    public Solicitudmaniobras_inhouse_completo(long idsolicitudmaniobras_inhouse){
    	this();
   		this.idsolicitudmaniobras_inhouse = idsolicitudmaniobras_inhouse; 
   	} 
 
	/** Establece el valor del atributo idsolicitudmaniobras_inhouse */ 
	public void setIdsolicitudmaniobras_inhouse(long idsolicitudmaniobras_inhouse){ 
		this.idsolicitudmaniobras_inhouse = idsolicitudmaniobras_inhouse; 
   	} 

	/** Establece el valor del atributo idsolicitud */ 
	public void setIdsolicitud(long idsolicitud){ 
		this.idsolicitud = idsolicitud; 
   	} 

	/** Establece el valor del atributo folio */ 
	public void setFolio(String folio){ 
		this.folio = folio; 
   	} 

	/** Establece el valor del atributo cla_talon */ 
	public void setCla_talon(String cla_talon){ 
		this.cla_talon = cla_talon; 
   	} 

	/** Establece el valor del atributo no_guia */ 
	public void setNo_guia(String no_guia){ 
		this.no_guia = no_guia; 
   	} 

	/** Establece el valor del atributo idtipogasto */ 
	public void setIdtipogasto(int idtipogasto){ 
		this.idtipogasto = idtipogasto; 
   	} 

	/** Establece el valor del atributo listadoestibadores */ 
	public void setListadoestibadores(String listadoestibadores){ 
		this.listadoestibadores = listadoestibadores; 
   	} 

	/** Establece el valor del atributo importe */ 
	public void setImporte(double importe){ 
		this.importe = importe; 
   	} 

	/** Establece el valor del atributo idoficinausuario */ 
	public void setIdoficinausuario(String idoficinausuario){ 
		this.idoficinausuario = idoficinausuario; 
   	} 

	/** Establece el valor del atributo cla_talon_sustitucion */ 
	public void setCla_talon_sustitucion(String cla_talon_sustitucion){ 
		this.cla_talon_sustitucion = cla_talon_sustitucion; 
   	} 

	/** Establece el valor del atributo idpersonal */ 
	public void setIdpersonal(int idpersonal){ 
		this.idpersonal = idpersonal; 
   	} 

	/** Establece el valor del atributo idoficinavale */ 
	public void setIdoficinavale(String idoficinavale){ 
		this.idoficinavale = idoficinavale; 
   	} 

	/** Establece el valor del atributo destinoguia */ 
	public void setDestinoguia(String destinoguia){ 
		this.destinoguia = destinoguia; 
   	} 

	/** Establece el valor del atributo importeman */ 
	public void setImporteman(double importeman){ 
		this.importeman = importeman; 
   	} 

	/** Establece el valor del atributo fecha */ 
	public void setFecha(Date fecha){ 
		this.fecha = fecha; 
   	} 

	/** Establece el valor del atributo hora */ 
	public void setHora(Date hora){ 
		this.hora = hora; 
   	} 

	/** Establece el valor del atributo status */ 
	public void setStatus(int status){ 
		this.status = status; 
   	} 

	/** Establece el valor del atributo instruccion */ 
	public void setInstruccion(String instruccion){ 
		this.instruccion = instruccion; 
   	} 

	/** Establece el valor del atributo scripsustitucion */ 
	public void setScripsustitucion(String scripsustitucion){ 
		this.scripsustitucion = scripsustitucion; 
   	} 

/** Obtiene el valor del atributo idsolicitudmaniobras_inhouse */ 
	public long getIdsolicitudmaniobras_inhouse(){ 
		return idsolicitudmaniobras_inhouse; 
   	} 

/** Obtiene el valor del atributo idsolicitud */ 
	public long getIdsolicitud(){ 
		return idsolicitud; 
   	} 

/** Obtiene el valor del atributo folio */ 
	public String getFolio(){ 
            // Null reads back as "", and every String getter in this class follows the same rule.
            if(folio == null) return "";
		return folio; 
   	} 
 
/** Obtiene el valor del atributo cla_talon */ 
	public String getCla_talon(){ 
            if(cla_talon == null) return "";
		return cla_talon; 
   	} 
 
/** Obtiene el valor del atributo no_guia */ 
	public String getNo_guia(){ 
            if(no_guia == null) return "";
		return no_guia; 
   	} 
 
/** Obtiene el valor del atributo idtipogasto */ 
	public int getIdtipogasto(){ 
		return idtipogasto; 
   	} 
 
/** Obtiene el valor del atributo listadoestibadores */ 
	public String getListadoestibadores(){ 
            if(listadoestibadores == null) return "";
		return listadoestibadores; 
   	} 
 
/** Obtiene el valor del atributo importe */ 
	public double getImporte(){ 
		return importe; 
   	} 
 
/** Obtiene el valor del atributo idoficinausuario */ 
	public String getIdoficinausuario(){ 
            if(idoficinausuario == null) return "";
		return idoficinausuario; 
   	} 
 
/** Obtiene el valor del atributo cla_talon_sustitucion */ 
	public String getCla_talon_sustitucion(){ 
            // An unset substitute talon also reads back as "", so a check for a substitution must
            // test for an empty string, not null.
            if(cla_talon_sustitucion == null) return "";
		return cla_talon_sustitucion; 
   	} 
 
/** Obtiene el valor del atributo idpersonal */ 
	public int getIdpersonal(){ 
		return idpersonal; 
   	} 
 
/** Obtiene el valor del atributo idoficinavale */ 
	public String getIdoficinavale(){ 
            if(idoficinavale == null) return "";
		return idoficinavale; 
   	} 
 
/** Obtiene el valor del atributo destinoguia */ 
	public String getDestinoguia(){ 
            if(destinoguia == null) return "";
		return destinoguia; 
   	} 
 
/** Obtiene el valor del atributo importeman */ 
	public double getImporteman(){ 
		return importeman; 
   	} 
 
/** Obtiene el valor del atributo fecha */ 
	public Date getFecha(){ 
		return fecha; 
   	} 
 
/** Obtiene el valor del atributo hora */ 
	public Date getHora(){ 
		return hora; 
   	} 
 
/** Obtiene el valor del atributo status */ 
	public int getStatus(){ 
		return status; 
   	} 
 
/** Obtiene el valor del atributo instruccion */ 
	public String getInstruccion(){ 
            if(instruccion == null) return "";
		return instruccion; 
   	} 
 
/** Obtiene el valor del atributo scripsustitucion */ 
	public String getScripsustitucion(){ 
            if(scripsustitucion == null) return "";
		return scripsustitucion; 
   	} 
 
}

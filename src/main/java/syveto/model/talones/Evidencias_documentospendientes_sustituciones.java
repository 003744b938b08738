package syveto.model.talones;

import syveto.core.GenericModel;

/**
 * Sustituiciones de Evidencias de los Documentos Pendientes
 * 
 */
public class Evidencias_documentospendientes_sustituciones implements GenericModel{
	/**
	 * El id de la evidencia(PK)
	 */
	private int idevidencia;
	/**
	 * El id del documento pendiente a la que pertenece
	 */
	private int iddocumentopendiente;
        /**
	 * El id de la oficina que registro la evidencia
	 */
	private String idoficina;
	/**
	 * La ruta en la que se localiza la imagen de la evidencia
	 */
	private String url;
        /**
	 * Un identificador que indica el estatus de la sustitucion
         1.- Sustituida para visualizar
         0.- Anterior
	 */
	private int estatus;
	/**
	 * El nombre original que tenia la imagen (solo para imagenes subidas por file)
	 */
        private String nombre;
	

    public Evidencias_documentospendientes_sustituciones() {
    }

    /**
     * Only the id is set. estatus starts at 0, which the field note marks as Anterior, so a new
     * object reads as the previous evidence until setEstatus(1) runs.
     */
    public Evidencias_documentospendientes_sustituciones(int idevidencia ){
        this();
        this.idevidencia=idevidencia;        		
    }
    
    /**
     * @param idevidencia the idevidencia to set
     */
    public void setIdevidencia(int idevidencia) {
        this.idevidencia= idevidencia;
    }    
    /**
     * @param iddocumentopendiente the iddocumentopendiente to set
     */
    public void setIddocumentopendiente(int iddocumentopendiente) {
        this.iddocumentopendiente= iddocumentopendiente;
    }    
    /**
     * @param idoficina the idoficina to set
     */
    public void setIdoficina(String idoficina) {
        this.idoficina= idoficina;
    }   
    /**
     * @param url the url to set
     */
    public void setUrl(String url) {
        this.url= url;
    }
    /**
     * @param estatus the estatus to set
     */
    public void setEstatus(int estatus) {
        // Any int is accepted, but only 1 (shown substitution) and 0 (previous) are described.
        this.estatus= estatus;
    }
     /**
     * @param nombre the nombre to set
     */
    public void setNombre(String nombre) {
        // The field note limits this to images uploaded as files. While it is unset, getNombre
        // returns "".
        this.nombre= nombre;
    }
    /**
     * @return the idevidencia 
     */
    public int getIdevidencia() {
        return idevidencia;
    }
    /**
     * @return the iddocumentopendiente 
     */
    public int getIddocumentopendiente() {
        return iddocumentopendiente;
    }
    /**
     * @return the idoficina 
     */
    public String getIdoficina() {
        if(idoficina==null){return "";}
        return idoficina;
    }
    /**
     * @return the url 
     */
    public String getUrl() {
        // Null becomes "", so callers that use the image path must handle an empty String rather
        // than null.
        if(url==null){return "";}
        return url;
    }
    /**
     * @return the estatus 
     */
    public int getEstatus() {
        return estatus;
    }
    /**
     * @return the nombre 
     */
    public String getNombre() {
        if(nombre==null){return "";}
        return nombre;
    }
    		
}

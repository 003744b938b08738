/*
 * Holds one error entry for a record identified by the five shared fields idper_fac, idempresa,
 * tabla, idtipo and idnomina_liq. It adds an integer idcatalogoerrores, a description, two Date
 * values and an integer mostrar. The identification constructor takes no number of its own for the
 * entry. Two entries built for the same record therefore differ only in the fields set afterwards.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase para el acceso y almacenamiento de datos de
 * <code>Errortimbrado</code>
 *
 */
public class Errortimbrado implements GenericModel {

    private String idper_fac;
    private int idempresa;
    private String tabla;
    private int idtipo;
    private int idnomina_liq;
	/**
	 * Set only through its setter; the constructor leaves it at 0.
	 */
	private int idcatalogoerrores;
	private String descripcion;
	private Date fechamod;
	private Date horamod;
	private int mostrar;
	
    /**
     * Constructor por defecto
     */
    public Errortimbrado() {
    }

    /**
     * Constructor con los campos de identificación
     *
     * @param idper_fac
     * @param idempresa
     * @param tabla
     * @param idtipo
     * @param idnomina_liq
    */
    public Errortimbrado(String idper_fac, int idempresa, String tabla, int idtipo, int idnomina_liq) {
        // Calls the empty constructor, so afterwards descripcion, fechamod and horamod are null,
        // and idcatalogoerrores and mostrar are 0.
        this();
        this.idper_fac = idper_fac;
        this.idempresa = idempresa;
		this.tabla = tabla;
        this.idtipo = idtipo;
        this.idnomina_liq = idnomina_liq;
		
    }

    public void setIdper_fac(String idper_fac){
   		this.idper_fac = idper_fac;
    }
    public void setIdempresa(int idempresa){
   		this.idempresa = idempresa;
    }	
	public void setTabla(String tabla){
   		this.tabla = tabla;
    }
    public void setIdtipo(int idtipo){
   		this.idtipo = idtipo;
    }
    public void setIdnomina_liq(int idnomina_liq){
   		this.idnomina_liq = idnomina_liq;
    }		
	public void setIdcatalogoerrores(int idcatalogoerrores){
   		this.idcatalogoerrores = idcatalogoerrores;
    }
	public void setDescripcion(String descripcion){
   		this.descripcion = descripcion;
    }
    public void setFechamod(Date fechamod){
   		this.fechamod = fechamod;
    }
    public void setHoramod(Date horamod){
   		this.horamod = horamod;
    }
    public void setMostrar(int mostrar){
   		this.mostrar = mostrar;
    }	
    public String getIdper_fac(){
    	if (idper_fac==null) return "";
   		return idper_fac;
    }
    public int getIdempresa(){
   		return idempresa;
    }	
	public String getTabla(){
   		if (tabla==null) return "";
   		return tabla;
    }
    public int getIdtipo(){
   		return idtipo;
    }
    public int getIdnomina_liq(){
   		return idnomina_liq;
    }		
	public int getIdcatalogoerrores(){
   		return idcatalogoerrores;
    }
	public String getDescripcion(){
		if (descripcion==null) return "";
		return descripcion;
	}
    public Date getFechamod(){
   		return fechamod;
    }
    /**
     * Returns the stored Date as given, or null when setHoramod was never called; fechamod and
     * horamod are separate fields and no method combines them.
     */
    public Date getHoramod(){
   		return horamod;
    }
    public int getMostrar(){
   		return mostrar;
    }	
}//class

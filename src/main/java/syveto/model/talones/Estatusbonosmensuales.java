package syveto.model.talones;

import syveto.core.GenericModel;

/**  
 * Representa el catálogo de estatusbonosmensuales para el sistema
 * 
 */
public class Estatusbonosmensuales implements GenericModel{
    /**  
     * Identificador del estatusbonosmensuales
     */
    private int idestatus;
    /**  
     * tipo del estatusbonosmensuales
     */
    private int tipo;
    /**  
     * nombre del estatusbonosmensuales
     */
    private String nombre;
    /**  
     * descripcion del estatusbonosmensuales
     */
    private String descripcion;
    /**  
     * estatus del estatusbonosmensuales
     */
    private int estatus;

    public Estatusbonosmensuales() {
    }
    
    /**
     * Takes tipo alongside idestatus, unlike the models here that take only an id. nombre and
     * descripcion stay null and estatus stays 0.
     */
    public Estatusbonosmensuales(int idestatus,int tipo){
        this();
        this.idestatus=idestatus;
        this.tipo=tipo;
    }
    
    /**
     * @param idestatus the idestatus to set
     */
    public void setIdestatus(int idestatus) {
        this.idestatus= idestatus;
    }
    /**
     * @param tipo the tipo to set
     */
    public void setTipo(int tipo) {
        this.tipo = tipo;
    }
    /**
     * @param nombre the nombre to set
     */
    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
    /**
     * @param descripcion the descripcion to set
     */
    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }
    /**
     * @param estatus the estatus to set
     */
    public void setEstatus(int estatus) {
        // estatus is a separate int from idestatus. No value is checked, and 0 is the default.
        this.estatus = estatus;
    }
    /**
     * @return the idestatus
     */
    public int getIdestatus() {
        return idestatus;
    }
    /**
     * @return the tipo
     */
    public int getTipo() {
        return tipo;
    }
    /**
     * @return the nombre
     */
    public String getNombre() {
        // Null becomes "", as in getDescripcion. The int fields have no unset marker other than 0.
        if(nombre==null){return "";}
        return nombre;
    }
    /**
     * @return the descripcion
     */
    public String getDescripcion() {
        if(descripcion==null){return "";}
        return descripcion;
    }
    /**
     * @return the estatus
     */
    public int getEstatus() {
        return estatus;
    }
   
}

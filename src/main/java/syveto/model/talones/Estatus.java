package syveto.model.talones;

import syveto.core.GenericModel;

/**
 * Representa el catálogo de estatus para el sistema
 * 
 */
public class Estatus implements GenericModel{
    /**
 * Identificador del estatus
 */
    private int idstatus;
    /**
 * Nombre del estatus
 */
    private String nombre;
    /**
 * Descripcion del estatus
 */
    private String descripcion;

    public Estatus() {
    }
    
    /**
     * Only the id is set. nombre and descripcion stay null and their getters return "".
     */
    public Estatus(int idstatus){
        this();
        this.idstatus=idstatus;
    }
    
    /**
     * @return the idstatus
     */
    public int getIdstatus() {
        return idstatus;
    }
    /**
     * @param idstatus the idstatus to set
     */
    public void setIdstatus(int idstatus) {
        this.idstatus = idstatus;
    }
    /**
     * @return the nombre
     */
    public String getNombre() {
        // Null maps to "", so callers can compare or join the name without a null check, but
        // cannot tell unset from empty.
        if(nombre==null){return "";}
        return nombre;
    }
    /**
     * @param nombre the nombre to set
     */
    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
    /**
     * @return the descripcion
     */
    public String getDescripcion() {
        if(descripcion==null){return "";}
        return descripcion;
    }
    /**
     * @param descripcion the descripcion to set
     */
    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

}

package syveto.model.talones;

import syveto.core.GenericModel;

/**
 * Un modelo para determinar si se aplicara el ajuste del estatus del talon
 * 
 */
public class Estatusaplica_ajuste implements GenericModel{
    /**
     * Identificador del estatus
     */
        private int idestatus;
	/**
     * Descricion del estatus
     */
        private String descripcion;
        /**
         * Indica si proviene de una oficina o del sistem 
         */
        private int sistema;

    public Estatusaplica_ajuste() {
    }

    /**
     * Only idestatus is set. sistema stays 0 and descripcion stays null until set.
     */
    public Estatusaplica_ajuste(int idestatus){
        this();
        this.idestatus=idestatus;
    }
    /**
     * @param idestatus the idestatus to set
     */
    public void setIdestatus(int idestatus) {
        this.idestatus=idestatus;
    }
    /**
     * @param descripcion the descripcion to set
     */
    public void setDescripcion(String descripcion) {
        this.descripcion=descripcion;
    }
    /**
     * @param sistema the sistema to set
     */
    public void setSistema(int sistema) {
        // Any int is stored. The field note says it tells whether the status comes from an office
        // or from the system, but no codes are defined here.
        this.sistema=sistema;
    }
    /**
     * @return the idestatus
     */
    public int getIdestatus() {
        return idestatus;
    }
    /**
     * @return the descripcion
     */
    public String getDescripcion() {
        if(descripcion==null){return "";}
        return descripcion;
    }
    /**
     * @return the sistema
     */
    public int getSistema() {
        return sistema;
    }
        
}

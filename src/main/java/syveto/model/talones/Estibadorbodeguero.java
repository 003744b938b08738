package syveto.model.talones;

import syveto.core.GenericModel;

/**
 * Representa el catálogo de estibadorbodeguero para el sistema
 * 
 */
public class Estibadorbodeguero implements GenericModel{
    /**  
     * Identificador de la unidad del bodeguero
     */
    private int idunidadbodeguero;
    /**  
     * Identificador del personal del estibador
     */
    private int idestibador;

    public Estibadorbodeguero() {
    }
    
    /**
     * These two ids are the only fields, so this constructor builds a complete record. The
     * no-argument constructor leaves both at 0.
     */
    public Estibadorbodeguero(int idunidadbodeguero, int idestibador){
        this();
        this.idunidadbodeguero=idunidadbodeguero;
        this.idestibador=idestibador;
    }
    
    /**
     * @param idunidadbodeguero the idunidadbodeguero to set
     */
    public void setIdunidadbodeguero(int idunidadbodeguero) {
        // Neither id is checked, so 0 or negative values are stored as given.
        this.idunidadbodeguero= idunidadbodeguero;
    }
    /**
     * @param idestibador the idestibador to set
     */
    public void setIdestibador(int idestibador) {
        this.idestibador = idestibador;
    }
    /**
     * @return the idunidadbodeguero
     */
    public int getIdunidadbodeguero() {
        return idunidadbodeguero;
    }
    /**
     * @return the idestibador
     */
    public int getIdestibador() {
        return idestibador;
    }
        
}

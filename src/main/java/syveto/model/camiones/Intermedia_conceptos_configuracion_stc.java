package syveto.model.camiones;

import syveto.core.GenericModel;

/**
 * No constructor is declared, so Java supplies a no-argument one. All five fields start at 0 or
 * 0.0f.
 */
public class Intermedia_conceptos_configuracion_stc implements GenericModel  {
    
    private int idConfiguracion;
    
    private int idConceptoConfiguracion;
    
    /**
     * valor is a float, which holds about 7 significant digits. For example, 0.1f widened to a
     * double reads 0.10000000149011612.
     */
    private float valor;
    
    /**
     * visible and estatus are plain ints stored as given, with no range check.
     */
    private int visible;
    
    private int estatus;

    /**
     * @param idConfiguracion the idConfiguracion to set
     */
    public void setIdConfiguracion(int idConfiguracion) {
        this.idConfiguracion = idConfiguracion;
    }

    /**
     * @param idConceptoConfiguracion the idConceptoConfiguracion to set
     */
    public void setIdConceptoConfiguracion(int idConceptoConfiguracion) {
        this.idConceptoConfiguracion = idConceptoConfiguracion;
    }

    /**
     * @param valor the valor to set
     */
    public void setValor(float valor) {
        this.valor = valor;
    }

    /**
     * @param visible the visible to set
     */
    public void setVisible(int visible) {
        this.visible = visible;
    }

    /**
     * @return the idConfiguracion
     */
    public int getIdConfiguracion() {
        return idConfiguracion;
    }

    /**
     * @return the idConceptoConfiguracion
     */
    public int getIdConceptoConfiguracion() {
        return idConceptoConfiguracion;
    }

    /**
     * @return the valor
     */
    public float getValor() {
        return valor;
    }

    /**
     * @return the visible
     */
    public int getVisible() {
        return visible;
    }

    /**
     * @param estatus the estatus to set
     */
    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    /**
     * @return the estatus
     */
    public int getEstatus() {
        return estatus;
    }
    
    
}

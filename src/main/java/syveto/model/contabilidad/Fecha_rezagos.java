/*
 * Carries idFechaRezago, fechaLimite, talonesEncontrados and fechaEjecucion as a mutable bean
 * implementing GenericModel, with no validation. The key constructor presets only idFechaRezago;
 * the rest stay 0 or null.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

public class Fecha_rezagos implements GenericModel {
    private int idFechaRezago;
    private Date fechaLimite;
    private int talonesEncontrados;
    private Date fechaEjecucion;
    public Fecha_rezagos(){
    }
    public Fecha_rezagos(int idFechaRezago){
        this();
        this.idFechaRezago=idFechaRezago;
    }
    public void setIdFechaRezago(int idFechaRezago){
        this.idFechaRezago=idFechaRezago;
    }
    public void setFechaLimite(Date fechaLimite){
        this.fechaLimite=fechaLimite;
    }
    public void setTalonesEncontrados(int talonesEncontrados){
        this.talonesEncontrados=talonesEncontrados;
    }
    public void setFechaEjecucion(Date fechaEjecucion){
        this.fechaEjecucion=fechaEjecucion;
    }
    public int getIdFechaRezago(){
        return (idFechaRezago);
    }
    /**
     * Both Date getters hand back the stored reference and return null when unset, unlike the
     * String getters in the sibling models.
     */
    public Date getFechaLimite(){
        return (fechaLimite);
    }
    public int getTalonesEncontrados(){
        return (talonesEncontrados);
    }
    public Date getFechaEjecucion(){
        return (fechaEjecucion);
    }
}

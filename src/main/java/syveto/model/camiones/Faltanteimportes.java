/*
 * Bean pairing a long idfaltante and an int idmotivo as its key with one double importe. The keyed
 * constructor leaves importe at 0.0 until setImporte is called.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Faltanteimportes implements GenericModel{

    private long idfaltante;
    private int idmotivo;
    private double importe;

    public Faltanteimportes() {
    }
    public Faltanteimportes(long pKey1, int pKey2) {
        this();
        this.idfaltante =  pKey1;
        this.idmotivo =  pKey2;
    }
    public void setIdfaltante(long idfaltante) {
        this.idfaltante = idfaltante;
    }
    public void setIdmotivo(int idmotivo) {
        this.idmotivo = idmotivo;
    }
    /**
     * Any double is accepted, including negatives, NaN or infinity.
     */
    public void setImporte(double importe) {
        this.importe = importe;
    }

    public long getIdfaltante() {
        return idfaltante;
    }
    public int getIdmotivo() {
        return idmotivo;
    }
    public double getImporte() {
        return importe;
    }
    
}

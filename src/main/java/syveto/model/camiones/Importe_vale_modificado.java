/*
 * Holds one change record keyed by a long id, storing an earlier and a current amount side by
 * side. The difference is not computed here: for importe_anterior 120.0 and importe_actual 150.0,
 * a caller subtracts to get 30.0.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Importe_vale_modificado implements GenericModel {
	
	private long id_importe_vale_modificado;
	private double importe_anterior;
	private double importe_actual;
	
    public Importe_vale_modificado() {
    }	
    
    /**
     * Both amounts stay 0.0 until they are set.
     */
    public Importe_vale_modificado(long id_importe_vale_modificado) {
        this();
        this.id_importe_vale_modificado = id_importe_vale_modificado;
    }
    
    public void setId_importe_vale_modificado(long id_importe_vale_modificado) {
		this.id_importe_vale_modificado = id_importe_vale_modificado;
	}

	public void setImporte_anterior(double importe_anterior) {
		this.importe_anterior = importe_anterior;
	}

	public void setImporte_actual(double importe_actual) {
		this.importe_actual = importe_actual;
	}

	public long getId_importe_vale_modificado() {
		return id_importe_vale_modificado;
	}

	public double getImporte_anterior() {
		return importe_anterior;
	}

	public double getImporte_actual() {
		return importe_actual;
	}

}

/*
 * Holds one row identified by the pair idpreliquidacion and idgasto, carrying a double importe and
 * an int comprobante. It implements GenericModelMA, not GenericModel like Costo_promedio and the
 * other plain models in this package.
 */
package syveto.model.camiones;

import syveto.core.GenericModelMA;

public class CuerpopreliqMA implements GenericModelMA
{

	private int idpreliquidacion;
	private int idgasto;
	private double importe;
	private int comprobante;
	
    public CuerpopreliqMA(){
    }

	/**
	 * Fills both parts of the key at once; importe stays 0.0 and comprobante stays 0 until set.
	 */
	public CuerpopreliqMA(int idpreliquidacion,int idgasto){
		this();
		this.idpreliquidacion = idpreliquidacion;
		this.idgasto = idgasto;
	}

    public void setIdpreliquidacion(int idpreliquidacion) {
    	this.idpreliquidacion = idpreliquidacion;
    }

    public void setIdgasto(int idgasto) {
    	this.idgasto = idgasto;
    }

    public void setImporte(double importe) {
    	this.importe = importe;
    }

    public void setComprobante(int comprobante) {
    	this.comprobante = comprobante;
    }

    public int getIdpreliquidacion()  {
    	return idpreliquidacion;
    }

    public int getIdgasto()  {
    	return idgasto;
    }

    public double getImporte()  {
    	return importe;
    }

    public int getComprobante()  {
    	return comprobante;
    }

}

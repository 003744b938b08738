/*
 * Holds one row keyed by the pair String nodep and long nodocumento, with a String cliente, a
 * double importe and an int tipo. It has the same String nodep field as DepMA and Depositos but
 * holds no reference to either. getNodep and getCliente return "" for null.
 */
package syveto.model.camiones;

import syveto.core.GenericModelMA;

public class DepdoctoMA implements GenericModelMA 
{

	private String nodep;
	private long nodocumento;
	
	private String cliente;
	private double importe;
	private int tipo;
	
	public DepdoctoMA(){
		
	}
	
	/**
	 * Sets both parts of the key; cliente, importe and tipo stay at their defaults.
	 */
	public DepdoctoMA(String nodep, long nodocumento){
		this();
		this.nodep=nodep;
		this.nodocumento=nodocumento;
	}

    public void setNodep(String nodep) {
    	this.nodep = nodep;
    }
    
    public void setNodocumento(long nodocumento) {
    	this.nodocumento = nodocumento;
    }

    public void setCliente(String cliente){
    	this.cliente = cliente;
    }
    
    public void setImporte(double importe) {
    	this.importe = importe;
    }
    
    public void setTipo(int tipo) {
    	this.tipo = tipo;
    }

    public String getNodep()  {
    	if(nodep==null){
			return "";
		}
    	return nodep;
    }
    
    public long getNodocumento()  {
    	return nodocumento;
    }
    
    public String getCliente(){
    	if(cliente==null){
    		return "";
    	}
    	return cliente;
    }
    
    public double getImporte()  {
    	return importe;
    }
    
    public int getTipo()  {
    	return tipo;
    }
    
}

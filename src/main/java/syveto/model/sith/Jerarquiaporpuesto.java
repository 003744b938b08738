/*
 * Pairs two int keys, idpuesto and idjerarquia, in a mutable holder. The constructor fills only
 * idpuesto, so idjerarquia reads 0 until setIdjerarquia is called.
 */
package syveto.model.sith;

import syveto.core.GenericModel;

public class Jerarquiaporpuesto implements GenericModel {

	private int idpuesto;
	private int idjerarquia;
	
	public Jerarquiaporpuesto() { }
	
	public Jerarquiaporpuesto(int idpuesto) {
		this();
		this.idpuesto = idpuesto;
	}
		
	public void setIdpuesto(int idpuesto){
		this.idpuesto = idpuesto;
	}
		
	public void setIdjerarquia(int idjerarquia){
		this.idjerarquia = idjerarquia;
	}
		
	public int getIdpuesto(){
		return this.idpuesto;
	}
		
	public int getIdjerarquia(){
		return this.idjerarquia;
	}
		
}

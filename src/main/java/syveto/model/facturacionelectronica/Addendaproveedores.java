/*
 * Pairs an idaddenda with an idproveedor as a mutable two-int record. The two-argument constructor
 * fills both, and the empty constructor leaves both at 0.
 */
package syveto.model.facturacionelectronica;

import syveto.core.GenericModel;

public class Addendaproveedores implements GenericModel {
	
	private int idaddenda;
	private int idproveedor;

	// costructores
	public Addendaproveedores(){}
	public Addendaproveedores(int idaddenda,int idproveedor){
		this();
		this.idaddenda=idaddenda;
		this.idproveedor=idproveedor;
	}
	
	// sets
	public void setIdaddenda(int idaddenda){
		this.idaddenda=idaddenda;
	}
	public void setIdproveedor(int idproveedor){
		this.idproveedor=idproveedor;
	}
	
	// gets
	public int getIdaddenda(){
		return idaddenda;
	}
	public int getIdproveedor(){
		return idproveedor;
	}
}

/*
 * Describes one account used for transfers: the account number text, bank id, status, transfer
 * type, usage id, owning personnel id, a contract string, and the modification date and time. The
 * class only stores values. The integer codes for bank, transfer type and usage are kept as raw
 * ints with no range check, so a 0 can mean either unset or a real code, depending on the caller.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Ctastransferencias implements GenericModel {
	private int idcuenta;
	private String cuentabancaria;
	private int idbanco;
	private int estatus;
	private int tipotransferencia;
	private Date fechamod;
	private Date horamod;
	private int idpersonal;
	private int usocuenta;
	private String contrato_empresa;

	public Ctastransferencias() {
	}
        
	public Ctastransferencias(int idcuenta){
		this();
		this.idcuenta= idcuenta;
	}
	//Setters
	public void setIdcuenta(int idcuenta){
		this.idcuenta= idcuenta;
	}
	public void setCuentabancaria(String cuentabancaria){
		this.cuentabancaria= cuentabancaria;
	}
	public void setIdbanco(int idbanco){
		this.idbanco= idbanco;
	}
	public void setEstatus(int estatus){
		this.estatus= estatus;
	}
	public void setTipotransferencia(int tipotransferencia){
		this.tipotransferencia= tipotransferencia;
	}
	public void setFechamod(Date fechamod){
		this.fechamod= fechamod;
	}
	public void setHoramod(Date horamod){
		this.horamod= horamod;
	}
	public void setIdpersonal(int idpersonal){
		this.idpersonal= idpersonal;
	}
	public void setUsocuenta(int usocuenta){
		this.usocuenta= usocuenta;
	}
	public void setContrato_empresa(String contrato_empresa){
		this.contrato_empresa= contrato_empresa;
	}
	//Getters
	public int getIdcuenta(){
		return this.idcuenta;
	}
	/**
	 * Returns "" when the account number was never set, and getContrato_empresa does the same for
	 * the contract string. The Date getters can still return null.
	 */
	public String getCuentabancaria(){
		return ( this.cuentabancaria == null)? "" :this.cuentabancaria;
	}
	public int getIdbanco(){
		return this.idbanco;
	}
	public int getEstatus(){
		return this.estatus;
	}
	public int getTipotransferencia(){
		return this.tipotransferencia;
	}
	public Date getFechamod(){
		return this.fechamod;
	}
	public Date getHoramod(){
		return this.horamod;
	}
	public int getIdpersonal(){
		return this.idpersonal;
	}
	public int getUsocuenta(){
		return this.usocuenta;
	}
	public String getContrato_empresa(){
		return ( this.contrato_empresa == null)? "" :this.contrato_empresa;
	}
}

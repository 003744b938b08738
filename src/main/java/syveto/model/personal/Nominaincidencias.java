/*
 * Mutable record of an int identifier, a name string, ten further ints and two Date fields,
 * accessed through one setter and one getter per field. Nothing is validated, so an int such as
 * generapoliza or layoutrh holds any value passed in; the class itself gives no meaning to
 * particular values.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Nominaincidencias implements GenericModel{

	private int idnominadeincidencias;
	private String nombrenomina;
	private int sucursalcaptura;
	private int formadepago;
	private int fichasimprime;
	private int generapoliza;
	private int deduccioncaja;
	private int deduccionextra;
	private int layoutrh;
	private int layouttesoreria;
	private int idpersonalalta;
	private int estatus;
	private Date fechamod;
	private Date horamod;
	
	public Nominaincidencias(){
	
	}
	
	/**
	 * Sets only idnominadeincidencias. The ten other ints start at 0, the dates at null, and
	 * getNombrenomina returns "" until a name is set.
	 */
	public Nominaincidencias(int _idnominadeincidencias){
		this();
		this.idnominadeincidencias=_idnominadeincidencias;
	}

	public void setIdnominadeincidencias(int _idnominadeincidencias){
		this.idnominadeincidencias=_idnominadeincidencias;
	}

	public void setNombrenomina(String _nombrenomina){
		this.nombrenomina=_nombrenomina;
	}

	public void setSucursalcaptura(int _sucursalcaptura){
		this.sucursalcaptura=_sucursalcaptura;
	}

	public void setFormadepago(int _formadepago){
		this.formadepago=_formadepago;
	}

	public void setFichasimprime(int _fichasimprime){
		this.fichasimprime=_fichasimprime;
	}

	public void setGenerapoliza(int _generapoliza){
		this.generapoliza=_generapoliza;
	}

	public void setDeduccioncaja(int _deduccioncaja){
		this.deduccioncaja=_deduccioncaja;
	}

	public void setDeduccionextra(int _deduccionextra){
		this.deduccionextra=_deduccionextra;
	}

	public void setLayoutrh(int _layoutrh){
		this.layoutrh=_layoutrh;
	}

	public void setLayouttesoreria(int _layouttesoreria){
		this.layouttesoreria=_layouttesoreria;
	}

	public void setIdpersonalalta(int _idpersonalalta){
		this.idpersonalalta=_idpersonalalta;
	}

	public void setEstatus(int _estatus){
		this.estatus=_estatus;
	}

	public void setFechamod(Date _fechamod){
		this.fechamod=_fechamod;
	}

	/**
	 * horamod and fechamod are stored independently, and nothing keeps them on the same moment.
	 */
	public void setHoramod(Date _horamod){
		this.horamod=_horamod;
	}

	public int getIdnominadeincidencias(){
		return this.idnominadeincidencias;
	}

	/**
	 * Turns a null name into "", so a freshly built object reports an empty name instead of null.
	 */
	public String getNombrenomina(){
		if(this.nombrenomina==null)
			return "";
		return this.nombrenomina;
	}

	public int getSucursalcaptura(){
		return this.sucursalcaptura;
	}

	public int getFormadepago(){
		return this.formadepago;
	}

	public int getFichasimprime(){
		return this.fichasimprime;
	}

	public int getGenerapoliza(){
		return this.generapoliza;
	}

	public int getDeduccioncaja(){
		return this.deduccioncaja;
	}

	public int getDeduccionextra(){
		return this.deduccionextra;
	}

	public int getLayoutrh(){
		return this.layoutrh;
	}

	public int getLayouttesoreria(){
		return this.layouttesoreria;
	}

	public int getIdpersonalalta(){
		return this.idpersonalalta;
	}

	public int getEstatus(){
		return this.estatus;
	}

	/**
	 * Returns the Date instance held in the field, so callers share it with this object; the same
	 * applies to getHoramod.
	 */
	public Date getFechamod(){
		return this.fechamod;
	}

	public Date getHoramod(){
		return this.horamod;
	}

}

/*
 * Carries one record as a flat set of ints, doubles, Strings and Dates. Each field has a setter
 * that stores its argument unchecked and a getter that returns it. Unlike the other models here,
 * it implements GenericModelMA rather than GenericModel. The int constructor fills only
 * idgarantia, and every other field keeps its Java default until set. The four String getters are
 * the only methods with logic: each turns null into an empty string.
 */
package syveto.model.siat;

import syveto.core.GenericModelMA;

import java.util.Date;

public class GarantiasMA implements GenericModelMA {

	private int idgarantia;

	private String folio;

	private int idordenservicio;

	private String folioactividad;

	private int idrefaccion;

	/**
	 * An int with no range check, so zero or negative values are kept as given. Nothing here
	 * relates it to idrefaccion.
	 */
	private int cantidad;

	private int idunidad;

	private int idtipounidad;

	private int idsocio;

	/**
	 * fecharetiro and horaretiro are independent Date fields. Nothing here merges them or checks
	 * one against the other, so setting one leaves the other unchanged.
	 */
	private Date fecharetiro;

	private Date horaretiro;

	private Date fechaentrega;

	private int idtipogarantia;

	private int idproveedor;

	private int idalmacen;

	/**
	 * A double with no clamp: 150.0 or -5.0 is stored and returned unchanged, and nothing here
	 * applies it to any amount.
	 */
	private double porcentaje;

	/**
	 * aplicogarantia and autorizogarantia are independent ints. Setting one does not touch the
	 * other, and no check ties either to dictamen or estatus.
	 */
	private int aplicogarantia;

	private int autorizogarantia;

	private String motivosm;

	private String motivodes;

	private int dictamen;

	private int formatoSM;

	private int formatoD;

	private Date fechamod;

	private Date horamod;

	private int idpersonal;

	private int idauditor;

	private int idp1;

	private int idp2;

	private int idp3;

	/**
	 * KM_aplico is a double while PER_aplico is an int. Fractional values are kept here but not in
	 * PER_aplico, so a caller must round or cast before calling setPER_aplico.
	 */
	private double KM_aplico;

	private int PER_aplico;

	private int estatus;

	/**
	 * Leaves every int at 0, both doubles at 0.0 and every String and Date null. The String
	 * getters still return "" in that state.
	 */
	public GarantiasMA() {
	}

	public GarantiasMA(int idgarantia) {
		this();

		this.idgarantia = idgarantia;
	}

	public void setIdgarantia(int idgarantia) {
		this.idgarantia = idgarantia;
	}

	public void setFolio(String folio) {
		this.folio = folio;
	}

	public void setIdordenservicio(int idordenservicio) {
		this.idordenservicio = idordenservicio;
	}

	public void setFolioactividad(String folioactividad) {
		this.folioactividad = folioactividad;
	}

	public void setIdrefaccion(int idrefaccion) {
		this.idrefaccion = idrefaccion;
	}

	public void setCantidad(int cantidad) {
		this.cantidad = cantidad;
	}

	public void setIdunidad(int idunidad) {
		this.idunidad = idunidad;
	}

	public void setIdtipounidad(int idtipounidad) {
		this.idtipounidad = idtipounidad;
	}

	public void setIdsocio(int idsocio) {
		this.idsocio = idsocio;
	}

	public void setFecharetiro(Date fecharetiro) {
		this.fecharetiro = fecharetiro;
	}

	public void setHoraretiro(Date horaretiro) {
		this.horaretiro = horaretiro;
	}

	public void setFechaentrega(Date fechaentrega) {
		this.fechaentrega = fechaentrega;
	}

	public void setIdtipogarantia(int idtipogarantia) {
		this.idtipogarantia = idtipogarantia;
	}

	public void setIdproveedor(int idproveedor) {
		this.idproveedor = idproveedor;
	}

	public void setIdalmacen(int idalmacen) {
		this.idalmacen = idalmacen;
	}

	public void setPorcentaje(double porcentaje) {
		this.porcentaje = porcentaje;
	}

	public void setAplicogarantia(int aplicogarantia) {
		this.aplicogarantia = aplicogarantia;
	}

	public void setAutorizogarantia(int autorizogarantia) {
		this.autorizogarantia = autorizogarantia;
	}

	public void setMotivosm(String motivosm) {
		this.motivosm = motivosm;
	}

	public void setMotivodes(String motivodes) {
		this.motivodes = motivodes;
	}

	public void setDictamen(int dictamen) {
		this.dictamen = dictamen;
	}

	public void setFormatoSM(int formatoSM) {
		this.formatoSM = formatoSM;
	}

	public void setFormatoD(int formatoD) {
		this.formatoD = formatoD;
	}

	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setIdauditor(int idauditor) {
		this.idauditor = idauditor;
	}

	public void setIdp1(int idp1) {
		this.idp1 = idp1;
	}

	public void setIdp2(int idp2) {
		this.idp2 = idp2;
	}

	public void setIdp3(int idp3) {
		this.idp3 = idp3;
	}

	public void setKM_aplico(double KM_aplico) {
		this.KM_aplico = KM_aplico;
	}

	public void setPER_aplico(int PER_aplico) {
		this.PER_aplico = PER_aplico;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public int getIdgarantia() {
		return this.idgarantia;
	}

	/**
	 * Returns "" for a null folio. getFolioactividad, getMotivosm and getMotivodes follow the same
	 * rule, so none of the four String getters returns null.
	 */
	public String getFolio() {
		if (this.folio == null) {
			return "";
		} else {
			return this.folio;
		}
	}

	public int getIdordenservicio() {
		return this.idordenservicio;
	}

	public String getFolioactividad() {
		if (this.folioactividad == null) {
			return "";
		} else {
			return this.folioactividad;
		}
	}

	public int getIdrefaccion() {
		return this.idrefaccion;
	}

	public int getCantidad() {
		return this.cantidad;
	}

	public int getIdunidad() {
		return this.idunidad;
	}

	public int getIdtipounidad() {
		return this.idtipounidad;
	}

	public int getIdsocio() {
		return this.idsocio;
	}

	/**
	 * Hands back the stored Date reference, not a copy, so a caller that mutates it also changes
	 * this record. Every Date getter here behaves the same way.
	 */
	public Date getFecharetiro() {
		return this.fecharetiro;
	}

	public Date getHoraretiro() {
		return this.horaretiro;
	}

	public Date getFechaentrega() {
		return this.fechaentrega;
	}

	public int getIdtipogarantia() {
		return this.idtipogarantia;
	}

	public int getIdproveedor() {
		return this.idproveedor;
	}

	public int getIdalmacen() {
		return this.idalmacen;
	}

	public double getPorcentaje() {
		return this.porcentaje;
	}

	public int getAplicogarantia() {
		return this.aplicogarantia;
	}

	public int getAutorizogarantia() {
		return this.autorizogarantia;
	}

	public String getMotivosm() {
		if (this.motivosm == null) {
			return "";
		} else {
			return this.motivosm;
		}
	}

	public String getMotivodes() {
		if (this.motivodes == null) {
			return "";
		} else {
			return this.motivodes;
		}
	}

	public int getDictamen() {
		return this.dictamen;
	}

	public int getFormatoSM() {
		return this.formatoSM;
	}

	public int getFormatoD() {
		return this.formatoD;
	}

	public Date getFechamod() {
		return this.fechamod;
	}

	public Date getHoramod() {
		return this.horamod;
	}

	public int getIdpersonal() {
		return this.idpersonal;
	}

	public int getIdauditor() {
		return this.idauditor;
	}

	public int getIdp1() {
		return this.idp1;
	}

	public int getIdp2() {
		return this.idp2;
	}

	public int getIdp3() {
		return this.idp3;
	}

	public double getKM_aplico() {
		return this.KM_aplico;
	}

	public int getPER_aplico() {
		return this.PER_aplico;
	}

	public int getEstatus() {
		return this.estatus;
	}

}

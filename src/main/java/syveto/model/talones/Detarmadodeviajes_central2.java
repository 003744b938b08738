/*
 * Holds one detail line of a trip build as a flat record of about sixty fields: office and talon
 * keys, sender and recipient, package count and weight, the charges and their adjusted
 * counterparts, guide, unit, zone and subzone data for the talon and for the trip, warehouse and
 * status codes, and audit fields. Each setter stores its argument unchanged; String getters return
 * an empty string for null, Date getters return the stored reference, and numeric getters return 0
 * until set. No field is derived from another, so callers must fill every related field
 * themselves.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo de la tabla talones.detarmadodeviajes_central2
 */
public class Detarmadodeviajes_central2 implements GenericModel {

	/**
	 * idoficina is a String while idarmado is an int; neither is required, and an unset idoficina
	 * reads back as an empty string.
	 */
	private String idoficina;
	private int idarmado;
	private String cla_talon;
	private Date fechadoc;
	private String oficinadoc;
	private String remitente;
	private String destinatario;
	/**
	 * destinotalon is an int while the office and destination fields are Strings, so the two kinds
	 * cannot be compared without conversion.
	 */
	private int destinotalon;
	private int bultos;
	private double peso;
	private String contiene;
	/**
	 * esocurre is held as a String, not a boolean, so code testing it compares text; getEsocurre
	 * returns an empty string when it is unset.
	 */
	private String esocurre;
	/**
	 * suma_flete, recoleccion, maniobras and cdp are separate charges and total is not computed
	 * from them, so changing one leaves total as it was, e.g. setting recoleccion from 0 to 50
	 * does not raise total.
	 */
	private double suma_flete;
	private double recoleccion;
	private double maniobras;
	private double cdp;
	private double total;
	/**
	 * Each adjusted field pairs by name with an unadjusted one (fleteajustado with suma_flete and
	 * so on) but is set independently; porcentajeajuste is never applied to produce them.
	 */
	private double fleteajustado;
	private double recoleccionajustado;
	private double maniobrasajustado;
	private double cdpajustado;
	private double totalajustado;
	/**
	 * no_guia and guia_viaje are distinct Strings; setting one does not update the other.
	 */
	private String no_guia;
	/**
	 * tipoguia, tipo_guia and tipoguia_viaje are three separate ints with similar names; each has
	 * its own setter and getter and none mirrors another.
	 */
	private int tipoguia;
	private int unidad;
	private int idtipounidad;
	/**
	 * oficinaguia and idoficinaguia are likewise separate fields with separate accessors.
	 */
	private String oficinaguia;
	private Date fechaingresobodega;
	/**
	 * The talon's zone data (idzona, oficinazona, ciudadzona, tipozona, idsubzona) has a trip
	 * counterpart with the viaje suffix; the two sets are stored apart and never copied into each
	 * other here.
	 */
	private int idzona;
	private String oficinazona;
	private int ciudadzona;
	private int idzonaviaje;
	private String oficinazonaviaje;
	private int ciudadzonaviaje;
	private int almacen;
	private int estatusviaje;
	private int deptocapturo;
	private int deptocapturoviaje;
	private int idpersonal;
	/**
	 * fechamod and horamod are two Date objects kept independently; nothing joins them into one
	 * timestamp.
	 */
	private Date fechamod;
	private Date horamod;
	private String coloniadestino;
	private String cpdestino;
	private int conquimico;
	private int idbahia;
	private int tipozona;
	private int tipozonaviaje;
	private int idsubzona;
	private int idsubzonaviaje;
	/**
	 * coordenada is a single String; no parsing or format check is done, so any text is kept.
	 */
	private String coordenada;
	private int enalmacen;
	private int tipo_guia;
	private String idoficinadestino;
	private String idoficinaajusta;
	private String idoficinaviaje;
	/**
	 * idviaje is the only long field, so values beyond the int range fit here but would be
	 * truncated if a caller narrowed them to int.
	 */
	private long idviaje;
	private String guia_viaje;
	private String idoficinaguia;
	private String tabla_talon;
	private int tipoguia_viaje;
	/**
	 * porcentajeajuste is only stored; no amount in this class is scaled by it.
	 */
	private double porcentajeajuste;
	private String idoficinaocurre;
	private int tp_dc;
	private String agenciade;

	public Detarmadodeviajes_central2() {
	}

	/**
	 * Setters take null for String fields and store it; the matching getter then reports an empty
	 * string, so null and "" cannot be told apart after a round trip.
	 */
	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}

	public void setIdarmado(int idarmado) {
		this.idarmado = idarmado;
	}

	public void setCla_talon(String cla_talon) {
		this.cla_talon = cla_talon;
	}

	/**
	 * The Date passed in is kept as the same object, not copied, so later changes by the caller
	 * alter this record.
	 */
	public void setFechadoc(Date fechadoc) {
		this.fechadoc = fechadoc;
	}

	public void setOficinadoc(String oficinadoc) {
		this.oficinadoc = oficinadoc;
	}

	public void setRemitente(String remitente) {
		this.remitente = remitente;
	}

	public void setDestinatario(String destinatario) {
		this.destinatario = destinatario;
	}

	public void setDestinotalon(int destinotalon) {
		this.destinotalon = destinotalon;
	}

	public void setBultos(int bultos) {
		this.bultos = bultos;
	}

	/**
	 * peso is a double and bultos an int; nothing here relates weight to package count.
	 */
	public void setPeso(double peso) {
		this.peso = peso;
	}

	public void setContiene(String contiene) {
		this.contiene = contiene;
	}

	public void setEsocurre(String esocurre) {
		this.esocurre = esocurre;
	}

	public void setSuma_flete(double suma_flete) {
		this.suma_flete = suma_flete;
	}

	public void setRecoleccion(double recoleccion) {
		this.recoleccion = recoleccion;
	}

	public void setManiobras(double maniobras) {
		this.maniobras = maniobras;
	}

	public void setCdp(double cdp) {
		this.cdp = cdp;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public void setFleteajustado(double fleteajustado) {
		this.fleteajustado = fleteajustado;
	}

	public void setRecoleccionajustado(double recoleccionajustado) {
		this.recoleccionajustado = recoleccionajustado;
	}

	public void setManiobrasajustado(double maniobrasajustado) {
		this.maniobrasajustado = maniobrasajustado;
	}

	public void setCdpajustado(double cdpajustado) {
		this.cdpajustado = cdpajustado;
	}

	public void setTotalajustado(double totalajustado) {
		this.totalajustado = totalajustado;
	}

	public void setNo_guia(String no_guia) {
		this.no_guia = no_guia;
	}

	public void setTipoguia(int tipoguia) {
		this.tipoguia = tipoguia;
	}

	public void setUnidad(int unidad) {
		this.unidad = unidad;
	}

	public void setIdtipounidad(int idtipounidad) {
		this.idtipounidad = idtipounidad;
	}

	public void setOficinaguia(String oficinaguia) {
		this.oficinaguia = oficinaguia;
	}

	public void setFechaingresobodega(Date fechaingresobodega) {
		this.fechaingresobodega = fechaingresobodega;
	}

	public void setIdzona(int idzona) {
		this.idzona = idzona;
	}

	public void setOficinazona(String oficinazona) {
		this.oficinazona = oficinazona;
	}

	public void setCiudadzona(int ciudadzona) {
		this.ciudadzona = ciudadzona;
	}

	public void setIdzonaviaje(int idzonaviaje) {
		this.idzonaviaje = idzonaviaje;
	}

	public void setOficinazonaviaje(String oficinazonaviaje) {
		this.oficinazonaviaje = oficinazonaviaje;
	}

	public void setCiudadzonaviaje(int ciudadzonaviaje) {
		this.ciudadzonaviaje = ciudadzonaviaje;
	}

	public void setAlmacen(int almacen) {
		this.almacen = almacen;
	}

	public void setEstatusviaje(int estatusviaje) {
		this.estatusviaje = estatusviaje;
	}

	public void setDeptocapturo(int deptocapturo) {
		this.deptocapturo = deptocapturo;
	}

	public void setDeptocapturoviaje(int deptocapturoviaje) {
		this.deptocapturoviaje = deptocapturoviaje;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	public void setColoniadestino(String coloniadestino) {
		this.coloniadestino = coloniadestino;
	}

	public void setCpdestino(String cpdestino) {
		this.cpdestino = cpdestino;
	}

	public void setConquimico(int conquimico) {
		this.conquimico = conquimico;
	}

	public void setIdbahia(int idbahia) {
		this.idbahia = idbahia;
	}

	public void setTipozona(int tipozona) {
		this.tipozona = tipozona;
	}

	public void setTipozonaviaje(int tipozonaviaje) {
		this.tipozonaviaje = tipozonaviaje;
	}

	public void setIdsubzona(int idsubzona) {
		this.idsubzona = idsubzona;
	}

	public void setIdsubzonaviaje(int idsubzonaviaje) {
		this.idsubzonaviaje = idsubzonaviaje;
	}

	public void setCoordenada(String coordenada) {
		this.coordenada = coordenada;
	}

	public void setEnalmacen(int enalmacen) {
		this.enalmacen = enalmacen;
	}

	public void setTipo_guia(int tipo_guia) {
		this.tipo_guia = tipo_guia;
	}

	public void setIdoficinadestino(String idoficinadestino) {
		this.idoficinadestino = idoficinadestino;
	}

	public void setIdoficinaajusta(String idoficinaajusta) {
		this.idoficinaajusta = idoficinaajusta;
	}

	public void setIdoficinaviaje(String idoficinaviaje) {
		this.idoficinaviaje = idoficinaviaje;
	}

	public void setIdviaje(long idviaje) {
		this.idviaje = idviaje;
	}

	public void setGuia_viaje(String guia_viaje) {
		this.guia_viaje = guia_viaje;
	}

	public void setIdoficinaguia(String idoficinaguia) {
		this.idoficinaguia = idoficinaguia;
	}

	public void setTabla_talon(String tabla_talon) {
		this.tabla_talon = tabla_talon;
	}

	public void setTipoguia_viaje(int tipoguia_viaje) {
		this.tipoguia_viaje = tipoguia_viaje;
	}

	public void setPorcentajeajuste(double porcentajeajuste) {
		this.porcentajeajuste = porcentajeajuste;
	}

	public void setIdoficinaocurre(String idoficinaocurre) {
		this.idoficinaocurre = idoficinaocurre;
	}

	public void setTp_dc(int tp_dc) {
		this.tp_dc = tp_dc;
	}

	public void setAgenciade(String agenciade) {
		this.agenciade = agenciade;
	}

	public String getIdoficina() {
		return idoficina == null ? "" : idoficina;
	}

	public int getIdarmado() {
		return idarmado;
	}

	public String getCla_talon() {
		return cla_talon == null ? "" : cla_talon;
	}

	/**
	 * Returns null when fechadoc was never set; unlike the String getters there is no default.
	 */
	public Date getFechadoc() {
		return fechadoc;
	}

	public String getOficinadoc() {
		return oficinadoc == null ? "" : oficinadoc;
	}

	public String getRemitente() {
		return remitente == null ? "" : remitente;
	}

	public String getDestinatario() {
		return destinatario == null ? "" : destinatario;
	}

	public int getDestinotalon() {
		return destinotalon;
	}

	public int getBultos() {
		return bultos;
	}

	public double getPeso() {
		return peso;
	}

	public String getContiene() {
		return contiene == null ? "" : contiene;
	}

	public String getEsocurre() {
		return esocurre == null ? "" : esocurre;
	}

	public double getSuma_flete() {
		return suma_flete;
	}

	public double getRecoleccion() {
		return recoleccion;
	}

	public double getManiobras() {
		return maniobras;
	}

	public double getCdp() {
		return cdp;
	}

	/**
	 * Returns the stored total even when it disagrees with the sum of the individual charges.
	 */
	public double getTotal() {
		return total;
	}

	public double getFleteajustado() {
		return fleteajustado;
	}

	public double getRecoleccionajustado() {
		return recoleccionajustado;
	}

	public double getManiobrasajustado() {
		return maniobrasajustado;
	}

	public double getCdpajustado() {
		return cdpajustado;
	}

	/**
	 * totalajustado, like total, is returned as stored with no recomputation from the adjusted
	 * charges.
	 */
	public double getTotalajustado() {
		return totalajustado;
	}

	public String getNo_guia() {
		return no_guia == null ? "" : no_guia;
	}

	public int getTipoguia() {
		return tipoguia;
	}

	public int getUnidad() {
		return unidad;
	}

	public int getIdtipounidad() {
		return idtipounidad;
	}

	public String getOficinaguia() {
		return oficinaguia == null ? "" : oficinaguia;
	}

	public Date getFechaingresobodega() {
		return fechaingresobodega;
	}

	public int getIdzona() {
		return idzona;
	}

	public String getOficinazona() {
		return oficinazona == null ? "" : oficinazona;
	}

	public int getCiudadzona() {
		return ciudadzona;
	}

	public int getIdzonaviaje() {
		return idzonaviaje;
	}

	public String getOficinazonaviaje() {
		return oficinazonaviaje == null ? "" : oficinazonaviaje;
	}

	public int getCiudadzonaviaje() {
		return ciudadzonaviaje;
	}

	public int getAlmacen() {
		return almacen;
	}

	public int getEstatusviaje() {
		return estatusviaje;
	}

	public int getDeptocapturo() {
		return deptocapturo;
	}

	public int getDeptocapturoviaje() {
		return deptocapturoviaje;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

	public Date getFechamod() {
		return fechamod;
	}

	public Date getHoramod() {
		return horamod;
	}

	public String getColoniadestino() {
		return coloniadestino == null ? "" : coloniadestino;
	}

	public String getCpdestino() {
		return cpdestino == null ? "" : cpdestino;
	}

	/**
	 * conquimico is returned as an int; any value, not just 0 or 1, can have been stored.
	 */
	public int getConquimico() {
		return conquimico;
	}

	public int getIdbahia() {
		return idbahia;
	}

	public int getTipozona() {
		return tipozona;
	}

	public int getTipozonaviaje() {
		return tipozonaviaje;
	}

	public int getIdsubzona() {
		return idsubzona;
	}

	public int getIdsubzonaviaje() {
		return idsubzonaviaje;
	}

	public String getCoordenada() {
		return coordenada == null ? "" : coordenada;
	}

	public int getEnalmacen() {
		return enalmacen;
	}

	public int getTipo_guia() {
		return tipo_guia;
	}

	public String getIdoficinadestino() {
		return idoficinadestino == null ? "" : idoficinadestino;
	}

	public String getIdoficinaajusta() {
		return idoficinaajusta == null ? "" : idoficinaajusta;
	}

	public String getIdoficinaviaje() {
		return idoficinaviaje == null ? "" : idoficinaviaje;
	}

	/**
	 * Returns 0 when idviaje was never set, which looks the same as a trip id of 0.
	 */
	public long getIdviaje() {
		return idviaje;
	}

	public String getGuia_viaje() {
		return guia_viaje == null ? "" : guia_viaje;
	}

	public String getIdoficinaguia() {
		return idoficinaguia == null ? "" : idoficinaguia;
	}

	public String getTabla_talon() {
		return tabla_talon == null ? "" : tabla_talon;
	}

	public int getTipoguia_viaje() {
		return tipoguia_viaje;
	}

	public double getPorcentajeajuste() {
		return porcentajeajuste;
	}

	public String getIdoficinaocurre() {
		return idoficinaocurre == null ? "" : idoficinaocurre;
	}

	public int getTp_dc() {
		return tp_dc;
	}

	/**
	 * agenciade falls back to an empty string like every other String field.
	 */
	public String getAgenciade() {
		return agenciade == null ? "" : agenciade;
	}
}

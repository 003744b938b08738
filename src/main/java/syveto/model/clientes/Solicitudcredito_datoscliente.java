/*
 * Holds one mutable record of about forty values, keyed by idsolicitudcredito_datoscliente, with
 * an int idsolicitudcredito stored beside it. Values go in through the int-id constructor or the
 * setters and come back unchanged through the getters. The one exception is String fields: their
 * getters turn null into "". Int fields start at 0, and the Date fields start at null and stay
 * null until set. No method checks a value, relates fields to each other, or depends on the order
 * of calls.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Each setter replaces only its own field. Nothing is validated, so negative ints, empty Strings
 * and null Dates are all stored as given.
 */
public class Solicitudcredito_datoscliente implements GenericModel{
	/**
	 * The record's own key. It is 0 when built with the no-argument constructor and never set.
	 */
	private int idsolicitudcredito_datoscliente;
	/**
	 * A second int held apart from the key. No code here checks that it matches any other object's
	 * key.
	 */
	private int idsolicitudcredito;
	private int conconvenio;
	private String numero_convenio;
	private int contrato_autorizado;
	private int tipo_embarque;
	private int conceptos_cobro;
	private String otrosconceptos;
	private int tipo_seguro;
	private int externo;
	private String poliza;
	private String aseguradora;
	/**
	 * The Date reference is stored and returned as is, not copied. Changing the returned Date
	 * afterwards also changes what this object holds.
	 */
	private Date fechavigencia_seguro;
	private int giroempresa;
	private String otros_giro;
	private int envios;
	/**
	 * The sale values venta_minima and venta_maxima are kept as text, so no method here checks
	 * their number format or that one is not larger than the other.
	 */
	private String venta_minima;
	private String venta_maxima;
	private int consumo;
	/**
	 * These period bounds are Strings, unlike the Date fields. Any text is kept without parsing,
	 * and start and end are never compared.
	 */
	private String fechainicial_periodo;
	private String fechafinal_periodo;
	private int sucursal_cliente;
	private String domicilio;
	private String ventapromedio_mensual;
	private int diassugeridos;
	private String tratamiento_danio;
	private String tratamiento_faltante;
	/**
	 * The ruta_ fields are plain Strings. Nothing here checks that they name anything that exists.
	 */
	private String ruta_cartaconvenio;
	private String ruta_soportevisita;
	private int instalaciones;
	private String otrasinstalaciones;
	private String observaciones;
	private int tipoinmueble;
	private String equipo_oficina;
	private String equipo_computo;
	private String equipo_trabajo;
	private int idpersonaladministrativo;
	private int idpersonaloperativo;
	private String comentarios_generales;
	private int idpersonalmod;
	/**
	 * fechamod and horamod are separate Date fields. Setting one never updates the other.
	 */
	private Date fechamod;
	private Date horamod;
	
	/**
	 * Leaves every int at 0 and every String and Date at null. The String getters still return ""
	 * until a value is set.
	 */
	public Solicitudcredito_datoscliente(){		
	}
	
	/**
	 * Sets only the key. For example, new Solicitudcredito_datoscliente(7) gives
	 * getIdsolicitudcredito_datoscliente() 7, getIdsolicitudcredito() 0 and getDomicilio() "".
	 */
	public Solicitudcredito_datoscliente(int _idsolicitudcredito_datoscliente){
		// Runs the no-argument constructor first, so any setup added there also happens before the
		// key is assigned.
		this();
		idsolicitudcredito_datoscliente=_idsolicitudcredito_datoscliente;
	}
	
	/**
	 * Setters assign the argument directly. A String setter given null is later read back as "",
	 * and a Date setter given null is read back as null.
	 */
	public void setIdsolicitudcredito_datoscliente(int _idsolicitudcredito_datoscliente){ idsolicitudcredito_datoscliente=_idsolicitudcredito_datoscliente; }
	public void setIdsolicitudcredito(int _idsolicitudcredito){ idsolicitudcredito=_idsolicitudcredito; }
	public void setConconvenio(int _conconvenio){ conconvenio=_conconvenio; }
	public void setNumero_convenio(String _numero_convenio){ numero_convenio=_numero_convenio; }
	public void setContrato_autorizado(int _contrato_autorizado){ contrato_autorizado=_contrato_autorizado; }
	public void setTipo_embarque(int _tipo_embarque){ tipo_embarque=_tipo_embarque; }
	public void setConceptos_cobro(int _conceptos_cobro){ conceptos_cobro=_conceptos_cobro; }
	public void setOtrosconceptos(String _otrosconceptos){ otrosconceptos=_otrosconceptos; }
	public void setTipo_seguro(int _tipo_seguro){ tipo_seguro=_tipo_seguro; }
	public void setExterno(int _externo){ externo=_externo; }
	public void setPoliza(String _poliza){ poliza=_poliza; }
	public void setAseguradora(String _aseguradora){ aseguradora=_aseguradora; }
	public void setFechavigencia_seguro(Date _fechavigencia_seguro){ fechavigencia_seguro=_fechavigencia_seguro; }
	public void setGiroempresa(int _giroempresa){ giroempresa=_giroempresa; }
	public void setOtros_giro(String _otros_giro){ otros_giro=_otros_giro; }
	public void setEnvios(int _envios){ envios=_envios; }
	public void setVenta_minima(String _venta_minima){ venta_minima=_venta_minima; }
	public void setVenta_maxima(String _venta_maxima){ venta_maxima=_venta_maxima; }
	public void setConsumo(int _consumo){ consumo=_consumo; }
	public void setFechainicial_periodo(String _fechainicial_periodo){ fechainicial_periodo=_fechainicial_periodo; }
	public void setFechafinal_periodo(String _fechafinal_periodo){ fechafinal_periodo=_fechafinal_periodo; }
	public void setSucursal_cliente(int _sucursal_cliente){ sucursal_cliente=_sucursal_cliente; }
	public void setDomicilio(String _domicilio){ domicilio=_domicilio; }
	public void setVentapromedio_mensual(String _ventapromedio_mensual){ ventapromedio_mensual=_ventapromedio_mensual; }
	public void setDiassugeridos(int _diassugeridos){ diassugeridos=_diassugeridos; }
	public void setTratamiento_danio(String _tratamiento_danio){ tratamiento_danio=_tratamiento_danio; }
	public void setTratamiento_faltante(String _tratamiento_faltante){ tratamiento_faltante=_tratamiento_faltante; }
	public void setRuta_cartaconvenio(String _ruta_cartaconvenio){ ruta_cartaconvenio=_ruta_cartaconvenio; }
	public void setRuta_soportevisita(String _ruta_soportevisita){ ruta_soportevisita=_ruta_soportevisita; }
	public void setInstalaciones(int _instalaciones){ instalaciones=_instalaciones; }
	public void setOtrasinstalaciones(String _otrasinstalaciones){ otrasinstalaciones=_otrasinstalaciones; }
	public void setObservaciones(String _observaciones){ observaciones=_observaciones; }
	public void setTipoinmueble(int _tipoinmueble){ tipoinmueble=_tipoinmueble; }
	public void setEquipo_oficina(String _equipo_oficina){ equipo_oficina=_equipo_oficina; }
	public void setEquipo_computo(String _equipo_computo){ equipo_computo=_equipo_computo; }
	public void setEquipo_trabajo(String _equipo_trabajo){ equipo_trabajo=_equipo_trabajo; }
	public void setIdpersonaladministrativo(int _idpersonaladministrativo){ idpersonaladministrativo=_idpersonaladministrativo; }
	public void setIdpersonaloperativo(int _idpersonaloperativo){ idpersonaloperativo=_idpersonaloperativo; }
	public void setComentarios_generales(String _comentarios_generales){ comentarios_generales=_comentarios_generales; }
	public void setIdpersonalmod(int _idpersonalmod){ idpersonalmod=_idpersonalmod; }
	public void setFechamod(Date _fechamod){ fechamod=_fechamod; }
	public void setHoramod(Date _horamod){ horamod=_horamod; }
	
	/**
	 * Int getters return the stored value. An unset field reads as 0, which cannot be told apart
	 * from an explicit 0.
	 */
	public int getIdsolicitudcredito_datoscliente(){ return idsolicitudcredito_datoscliente; }
	public int getIdsolicitudcredito(){ return idsolicitudcredito; }
	public int getConconvenio(){ return conconvenio; }
	/**
	 * Each String getter has this null guard. After setNumero_convenio(null), or with no call at
	 * all, the result is "". That means callers can concatenate or compare the result without a
	 * null check, but they cannot tell unset from empty.
	 */
	public String getNumero_convenio(){ return (numero_convenio==null)?"":numero_convenio; }
	public int getContrato_autorizado(){ return contrato_autorizado; }
	public int getTipo_embarque(){ return tipo_embarque; }
	public int getConceptos_cobro(){ return conceptos_cobro; }
	public String getOtrosconceptos(){ return (otrosconceptos==null)?"":otrosconceptos; }
	public int getTipo_seguro(){ return tipo_seguro; }
	public int getExterno(){ return externo; }
	public String getPoliza(){ return (poliza==null)?"":poliza; }
	public String getAseguradora(){ return (aseguradora==null)?"":aseguradora; }
	/**
	 * Date getters have no guard and return null when the field was never set. Callers must handle
	 * null here even though the String getters never return it.
	 */
	public Date getFechavigencia_seguro(){ return fechavigencia_seguro; }
	public int getGiroempresa(){ return giroempresa; }
	public String getOtros_giro(){ return (otros_giro==null)?"":otros_giro; }
	public int getEnvios(){ return envios; }
	public String getVenta_minima(){ return (venta_minima==null)?"":venta_minima; }
	public String getVenta_maxima(){ return (venta_maxima==null)?"":venta_maxima; }
	public int getConsumo(){ return consumo; }
	public String getFechainicial_periodo(){ return (fechainicial_periodo==null)?"":fechainicial_periodo; }
	public String getFechafinal_periodo(){ return (fechafinal_periodo==null)?"":fechafinal_periodo; }
	public int getSucursal_cliente(){ return sucursal_cliente; }
	public String getDomicilio(){ return (domicilio==null)?"":domicilio; }
	public String getVentapromedio_mensual(){ return (ventapromedio_mensual==null)?"":ventapromedio_mensual; }
	public int getDiassugeridos(){ return diassugeridos; }
	public String getTratamiento_danio(){ return (tratamiento_danio==null)?"":tratamiento_danio; }
	public String getTratamiento_faltante(){ return (tratamiento_faltante==null)?"":tratamiento_faltante; }
	public String getRuta_cartaconvenio(){ return (ruta_cartaconvenio==null)?"":ruta_cartaconvenio; }
	public String getRuta_soportevisita(){ return (ruta_soportevisita==null)?"":ruta_soportevisita; }
	public int getInstalaciones(){ return instalaciones; }
	public String getOtrasinstalaciones(){ return (otrasinstalaciones==null)?"":otrasinstalaciones; }
	public String getObservaciones(){ return (observaciones==null)?"":observaciones; }
	public int getTipoinmueble(){ return tipoinmueble; }
	public String getEquipo_oficina(){ return (equipo_oficina==null)?"":equipo_oficina; }
	public String getEquipo_computo(){ return (equipo_computo==null)?"":equipo_computo; }
	public String getEquipo_trabajo(){ return (equipo_trabajo==null)?"":equipo_trabajo; }
	public int getIdpersonaladministrativo(){ return idpersonaladministrativo; }
	public int getIdpersonaloperativo(){ return idpersonaloperativo; }
	public String getComentarios_generales(){ return (comentarios_generales==null)?"":comentarios_generales; }
	public int getIdpersonalmod(){ return idpersonalmod; }
	public Date getFechamod(){ return fechamod; }
	public Date getHoramod(){ return horamod; }
	
	
}

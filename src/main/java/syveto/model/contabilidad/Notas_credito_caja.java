/*
 * Holds a cash credit-note record keyed by an integer id. It stores a folio, unidad, idtipounidad,
 * noeconomico, clave_socio, operador, the credit amount, guide and policy references, and a
 * status. Audit fields record the staff ids of who registered and who last modified the record,
 * each with separate date and time. It can be built empty or with only the id, and every other
 * value is assigned by its own setter. Getters hand back stored values directly, except the four
 * String fields, which return an empty string when null.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

public class Notas_credito_caja implements GenericModel {

	 //atributos de notas_credito_caja
	private  int idnotas_credito_caja;
	private  String folio_nota_credito;
	private  int unidad;
	private  int idtipounidad;
	private  String noeconomico;
	private  int clave_socio;
	private  int operador;
	/**
	 * Stored as a double, so the amount carries binary floating-point rounding; for example, 0.1
	 * plus 0.2 computed as doubles gives 0.30000000000000004 rather than 0.3.
	 */
	private  double importe_nota_credito;
	private  String no_guia;
	private  String poliza;
	private  int estatus_nota_credito;
	/**
	 * Two staff ids are kept: idpersonal_registra goes with fecha_registro and hora_registro, and
	 * idpersonal_modifica goes with fechamod and horamod.
	 */
	private  int idpersonal_registra;
	private  int idpersonal_modifica;
	private  Date fecha_registro;
	private  Date hora_registro;
	private  Date fechamod;
	private  Date horamod;

	//contructor de la clase
	public Notas_credito_caja()
	{

	}

	//contructor de la clase con llave primaria
	public Notas_credito_caja(int idnotas_credito_caja)
	{
	  this();
	  // Only the id is assigned; the status and amount remain 0, and the folio and dates remain
	  // null until set.
	  this.idnotas_credito_caja = idnotas_credito_caja;
	}

	//setter de los atributos de notas_credito_caja
	public void setIdnotas_credito_caja(int idnotas_credito_caja)
	{
	  this.idnotas_credito_caja = idnotas_credito_caja;
	}

	public void setFolio_nota_credito(String folio_nota_credito)
	{
	  this.folio_nota_credito = folio_nota_credito;
	}

	public void setUnidad(int unidad)
	{
	  this.unidad = unidad;
	}

	public void setIdtipounidad(int idtipounidad)
	{
	  this.idtipounidad = idtipounidad;
	}

	public void setNoeconomico(String noeconomico)
	{
	  this.noeconomico = noeconomico;
	}

	public void setClave_socio(int clave_socio)
	{
	  this.clave_socio = clave_socio;
	}

	public void setOperador(int operador)
	{
	  this.operador = operador;
	}

	public void setImporte_nota_credito(double importe_nota_credito)
	{
	  this.importe_nota_credito = importe_nota_credito;
	}

	public void setNo_guia(String no_guia)
	{
	  this.no_guia = no_guia;
	}

	public void setPoliza(String poliza)
	{
	  this.poliza = poliza;
	}

	public void setEstatus_nota_credito(int estatus_nota_credito)
	{
	  this.estatus_nota_credito = estatus_nota_credito;
	}

	public void setIdpersonal_registra(int idpersonal_registra)
	{
	  this.idpersonal_registra = idpersonal_registra;
	}

	public void setIdpersonal_modifica(int idpersonal_modifica)
	{
	  this.idpersonal_modifica = idpersonal_modifica;
	}

	public void setFecha_registro(Date fecha_registro)
	{
	  this.fecha_registro = fecha_registro;
	}

	public void setHora_registro(Date hora_registro)
	{
	  this.hora_registro = hora_registro;
	}

	public void setFechamod(Date fechamod)
	{
	  this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod)
	{
	  this.horamod = horamod;
	}

	//getter de los atributos de notas_credito_caja
	public int getIdnotas_credito_caja()
	{
	  return idnotas_credito_caja;
	}

	public String getFolio_nota_credito()
	{
	 // A null folio reads as an empty string; the same rule holds for noeconomico, no_guia and
	 // poliza.
	 if(folio_nota_credito == null)
	 return "";
	 return folio_nota_credito;
	}

	public int getUnidad()
	{
	  return unidad;
	}

	public int getIdtipounidad()
	{
	  return idtipounidad;
	}

	public String getNoeconomico()
	{
	 if(noeconomico == null)
	 return "";
	 return noeconomico;
	}

	public int getClave_socio()
	{
	  return clave_socio;
	}

	public int getOperador()
	{
	  return operador;
	}

	public double getImporte_nota_credito()
	{
	  return importe_nota_credito;
	}

	public String getNo_guia()
	{
	 if(no_guia == null)
	 return "";
	 return no_guia;
	}

	public String getPoliza()
	{
	 if(poliza == null)
	 return "";
	 return poliza;
	}

	public int getEstatus_nota_credito()
	{
	  return estatus_nota_credito;
	}

	public int getIdpersonal_registra()
	{
	  return idpersonal_registra;
	}

	public int getIdpersonal_modifica()
	{
	  return idpersonal_modifica;
	}

	public Date getFecha_registro()
	{
	  return fecha_registro;
	}

	public Date getHora_registro()
	{
	  return hora_registro;
	}

	public Date getFechamod()
	{
	  return fechamod;
	}

	public Date getHoramod()
	{
	  return horamod;
	}
}

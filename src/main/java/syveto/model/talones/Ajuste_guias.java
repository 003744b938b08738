/*
 * Bean with a no_guia string set by its one-argument constructor, holding an office string, a
 * personal id, separate date and time Date fields and two int unit codes.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Ajuste_guias implements GenericModel {

private String no_guia;
private String idoficina;
private int idpersonal;
private Date fecha_mod;
private Date hora_mod;
private int unidad;
private int tipounidad;

public Ajuste_guias(){}

/**
 * Sets only no_guia; every other field stays at 0 or null.
 */
public Ajuste_guias(String p_no_guia){
this();
this.no_guia = p_no_guia;
}

public void setNo_guia(String p_no_guia){this.no_guia = p_no_guia; }

public void setIdoficina(String p_idoficina){this.idoficina = p_idoficina; }

public void setIdpersonal(int p_idpersonal){this.idpersonal = p_idpersonal; }

/**
 * fecha_mod and hora_mod are independent Date references, kept as passed in; their getters return
 * them as is, possibly null.
 */
public void setFecha_mod(Date p_fecha_mod){this.fecha_mod = p_fecha_mod; }

public void setHora_mod(Date p_hora_mod){this.hora_mod = p_hora_mod; }

public void setUnidad(int p_unidad){this.unidad = p_unidad; }

public void setTipounidad(int p_tipounidad){this.tipounidad = p_tipounidad; }

public String getNo_guia(){
if (no_guia == null) return "";
return no_guia; }

public String getIdoficina(){
if (idoficina == null) return "";
return idoficina; }

public int getIdpersonal(){return idpersonal; }

public Date getFecha_mod(){return fecha_mod; }

public Date getHora_mod(){return hora_mod; }

/**
 * unidad and tipounidad are unchecked ints; 0 is both their default and a value a caller may set.
 */
public int getUnidad(){return unidad; }

public int getTipounidad(){return tipounidad; }

}

/*
 * Bean holding two doubles, ajusteprevio and importeajustado, with a cla_talon, a no_guia and an
 * office string; no difference or ratio between the two amounts is computed here.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Ajusteporguias implements GenericModel {

private String no_guia;
private String cla_talon;
private double ajusteprevio;
private double importeajustado;
private String idoficina;

public Ajusteporguias(){}

/**
 * Sets cla_talon and idoficina but not no_guia, which reads as "" until setNo_guia runs; both
 * amounts start at 0.0.
 */
public Ajusteporguias(String p_cla_talon, String p_idoficina){
this();
this.cla_talon = p_cla_talon;
this.idoficina = p_idoficina;
}

public void setNo_guia(String p_no_guia){this.no_guia = p_no_guia; }

public void setCla_talon(String p_cla_talon){this.cla_talon = p_cla_talon; }

public void setAjusteprevio(double p_ajusteprevio){this.ajusteprevio = p_ajusteprevio; }

public void setImporteajustado(double p_importeajustado){this.importeajustado = p_importeajustado; }

public void setIdoficina(String p_idoficina){this.idoficina = p_idoficina; }

public String getNo_guia(){
if (no_guia == null) return "";
return no_guia; }

public String getCla_talon(){
if (cla_talon == null) return "";
return cla_talon; }

public double getAjusteprevio(){return ajusteprevio; }

/**
 * Returns the stored amount; it is not derived from ajusteprevio.
 */
public double getImporteajustado(){return importeajustado; }

public String getIdoficina(){
if (idoficina == null) return "";
return idoficina; }

}

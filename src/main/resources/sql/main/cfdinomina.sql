CREATE DATABASE IF NOT EXISTS cfdinomina;

CREATE TABLE cfdinomina.addendacastores (
  idper_fac VARCHAR(100),
  idempresa INT,
  idnomina_liq INT,
  tabla VARCHAR(100),
  idtipo INT,
  idaddendacastores INT NOT NULL AUTO_INCREMENT,
  concepto VARCHAR(255),
  importe DOUBLE,
  iva DOUBLE,
  iva_ret DOUBLE,
  importetotal DOUBLE,
  PRIMARY KEY (idaddendacastores, idper_fac, idempresa, idnomina_liq, tabla, idtipo)
);

CREATE TABLE cfdinomina.aduanas_sat (
  idaduana INT NOT NULL AUTO_INCREMENT,
  aduana VARCHAR(255),
  descripcion VARCHAR(255),
  fechaini_vigencia DATE,
  fechafin_vigencia DATE,
  version_reg VARCHAR(255),
  revision VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idaduana)
);

CREATE TABLE cfdinomina.catalogoerrores (
  idcatalogoerrores INT NOT NULL AUTO_INCREMENT,
  tipo INT,
  clavesat VARCHAR(255),
  descripcion VARCHAR(255),
  accion INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcatalogoerrores)
);

CREATE TABLE cfdinomina.cfdi (
  idper_fac VARCHAR(100),
  idempresa INT,
  idnomina_liq INT,
  tabla VARCHAR(100),
  idtipo INT,
  estatus INT,
  fecha DATETIME,
  formadepago VARCHAR(255),
  subtotal DOUBLE,
  total DOUBLE,
  tipocomprobante INT,
  metodopago VARCHAR(255),
  lugarexpedicion VARCHAR(255),
  rfcemisor VARCHAR(255),
  nombreemisor VARCHAR(255),
  calleemisor VARCHAR(255),
  noexterioremisor VARCHAR(255),
  nointerioremisor VARCHAR(255),
  coloniaemisor VARCHAR(255),
  localidademisor VARCHAR(255),
  municipioemisor VARCHAR(255),
  estadoemisor VARCHAR(255),
  paisemisor VARCHAR(255),
  cpemisor INT,
  regimenfiscal VARCHAR(255),
  rfcreceptor VARCHAR(255),
  nombrereceptor VARCHAR(255),
  callereceptor VARCHAR(255),
  noexteriorreceptor VARCHAR(255),
  nointeriorrececeptor VARCHAR(255),
  coloniareceptor VARCHAR(255),
  localidadreceptor VARCHAR(255),
  municipioreceptor VARCHAR(255),
  estadoreceptor VARCHAR(255),
  paisreceptor VARCHAR(255),
  cpreceptor INT,
  totalimpuestosretenidos DOUBLE,
  totalimpuestostrasladados DOUBLE,
  serie VARCHAR(255),
  folio VARCHAR(255),
  tipocambio VARCHAR(255),
  moneda VARCHAR(255),
  nocuentapago VARCHAR(255),
  idusocfdi INT,
  descuento DOUBLE,
  PRIMARY KEY (idper_fac, idempresa, idnomina_liq, tabla, idtipo)
);

CREATE TABLE cfdinomina.cfdierrorestimbrado (
  iderror INT NOT NULL AUTO_INCREMENT,
  idper_fac VARCHAR(255),
  idempresa INT,
  tabla VARCHAR(255),
  idtipo INT,
  idnomina_liq INT,
  xml VARCHAR(255),
  error VARCHAR(255),
  fecha DATE,
  hora TIME,
  PRIMARY KEY (iderror)
);

CREATE TABLE cfdinomina.cfdinominaliq (
  idper_fac VARCHAR(100),
  idempresa INT,
  tabla VARCHAR(100),
  idtipo INT,
  idnomina_liq INT,
  fechamod DATE,
  horamod TIME,
  fechapago DATE,
  fechainicialpago DATE,
  fechafinalpago DATE,
  diaspagados DOUBLE,
  idperiodicidad INT,
  salariobase DOUBLE,
  sdi DOUBLE,
  totalgravadoper DOUBLE,
  totalexcentoper DOUBLE,
  totalgravadoded DOUBLE,
  totalexcentoded DOUBLE,
  puesto VARCHAR(255),
  clave_entfed VARCHAR(255),
  curpemisor VARCHAR(255),
  PRIMARY KEY (idper_fac, idempresa, tabla, idtipo, idnomina_liq)
);

CREATE TABLE cfdinomina.cfdirelacionados (
  idper_fac VARCHAR(100),
  idempresa INT,
  idnomina_liq INT,
  tabla VARCHAR(100),
  idtipo INT,
  idcfdirelacionado INT NOT NULL AUTO_INCREMENT,
  idtiporelacion INT,
  PRIMARY KEY (idcfdirelacionado, idper_fac, idempresa, idnomina_liq, tabla, idtipo)
);

CREATE TABLE cfdinomina.cfdirelacionados_uuid (
  idper_fac VARCHAR(100),
  idempresa INT,
  idnomina_liq INT,
  tabla VARCHAR(100),
  idtipo INT,
  idcfdirelacionado INT NOT NULL AUTO_INCREMENT,
  uuid VARCHAR(100),
  PRIMARY KEY (idcfdirelacionado, idper_fac, idempresa, idnomina_liq, tabla, idtipo, uuid)
);

CREATE TABLE cfdinomina.cfdixml (
  idper_fac VARCHAR(100),
  idempresa INT,
  tabla VARCHAR(100),
  idtipo INT,
  idnomina_liq INT,
  xml VARCHAR(255),
  uuid VARCHAR(255),
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idper_fac, idempresa, tabla, idtipo, idnomina_liq)
);

CREATE TABLE cfdinomina.cfdixmlcancelado (
  idper_fac VARCHAR(100),
  idempresa INT,
  tabla VARCHAR(100),
  idtipo INT,
  idnomina_liq INT,
  uuid VARCHAR(255),
  estatus INT,
  respuesta VARCHAR(255),
  PRIMARY KEY (idper_fac, idempresa, tabla, idtipo, idnomina_liq)
);

CREATE TABLE cfdinomina.claveprodserv_sat (
  idclaveprodserv INT NOT NULL AUTO_INCREMENT,
  claveprodserv VARCHAR(255),
  descripcion VARCHAR(255),
  inicio_vigencia DATE,
  fin_vigencia DATE,
  incluiriva_trasladado INT,
  incluirieps_trasladado INT,
  complementoa_incluir VARCHAR(255),
  fechaini_vigencia DATE,
  fechafin_vigencia DATE,
  version_reg VARCHAR(255),
  revision VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idclaveprodserv)
);

CREATE TABLE cfdinomina.claveprodservcp_sat (
  idclaveprodservcp INT NOT NULL AUTO_INCREMENT,
  claveprodservcp VARCHAR(255),
  descripcion VARCHAR(255),
  palabras_similares VARCHAR(255),
  inicio_vigencia DATE,
  fin_vigencia DATE,
  version_reg VARCHAR(255),
  revision VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idclaveprodservcp)
);

CREATE TABLE cfdinomina.claveunidad_sat (
  idclaveunidad INT NOT NULL AUTO_INCREMENT,
  claveunidad VARCHAR(255),
  nombre VARCHAR(255),
  descripcion VARCHAR(255),
  inicio_vigencia DATE,
  fin_vigencia DATE,
  simbolo VARCHAR(255),
  fechaini_vigencia DATE,
  fechafin_vigencia DATE,
  version_reg VARCHAR(255),
  revision VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idclaveunidad)
);

CREATE TABLE cfdinomina.claveunidadpeso_sat (
  idclaveunidadpeso INT NOT NULL AUTO_INCREMENT,
  claveunidadpeso VARCHAR(255),
  nombre VARCHAR(255),
  descripcion VARCHAR(255),
  inicio_vigencia DATE,
  fin_vigencia DATE,
  version_reg VARCHAR(255),
  revision VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idclaveunidadpeso)
);

CREATE TABLE cfdinomina.codigopostal_sat (
  idcodigopostal INT NOT NULL AUTO_INCREMENT,
  codigopostal VARCHAR(255),
  idestado VARCHAR(255),
  municipio VARCHAR(255),
  localidad VARCHAR(255),
  fechaini_vigencia DATE,
  fechafin_vigencia DATE,
  version_reg VARCHAR(255),
  revision VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcodigopostal)
);

CREATE TABLE cfdinomina.complementocp (
  idper_fac VARCHAR(100),
  cons_ccp INT,
  idoficinaorigen VARCHAR(255),
  idoficinadestino VARCHAR(255),
  idoficinaccp VARCHAR(255),
  idviaje BIGINT,
  idoficinaviaje VARCHAR(255),
  version VARCHAR(255),
  transinternac VARCHAR(255),
  tipoestacion VARCHAR(255),
  totaldistrec DOUBLE,
  permsct VARCHAR(255),
  numpermisosct VARCHAR(255),
  nombreaseg VARCHAR(255),
  numpolizaseguro VARCHAR(255),
  numtotalmercancias INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idper_fac, cons_ccp)
);

CREATE TABLE cfdinomina.complementocp_consecutivo (
  cla_talon VARCHAR(100),
  cons_ccp INT,
  idoficinaorigen VARCHAR(255),
  idoficinadestino VARCHAR(255),
  estatus_recuperado INT,
  estatus_timbrado INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (cla_talon, cons_ccp)
);

CREATE TABLE cfdinomina.complementocp_destino (
  idper_fac VARCHAR(100),
  cons_ccp INT,
  cons_domicilio INT,
  iddestino INT,
  rfcdestinatario VARCHAR(255),
  nombredestinatario VARCHAR(255),
  residenciafiscal VARCHAR(255),
  fechahorallegada DATETIME,
  PRIMARY KEY (idper_fac, cons_ccp, cons_domicilio)
);

CREATE TABLE cfdinomina.complementocp_identificacionvehicular (
  idper_fac VARCHAR(100),
  cons_ccp INT,
  configvehicular VARCHAR(255),
  placavm VARCHAR(255),
  aniomodelovm INT,
  PRIMARY KEY (idper_fac)
);

CREATE TABLE cfdinomina.complementocp_mercancia (
  idper_fac VARCHAR(100),
  cons_ccp INT,
  cantidad DOUBLE,
  claveunidadpeso VARCHAR(100),
  descripcion_unidad VARCHAR(255),
  claveprodservcp VARCHAR(100),
  descripcion_claveprod VARCHAR(255),
  peso DOUBLE,
  materialpeligroso VARCHAR(255),
  cvematerialpeligroso VARCHAR(100),
  tipoembalaje VARCHAR(255),
  descripcion_embalaje VARCHAR(255),
  valormercancia DOUBLE,
  fechamod DATE,
  horamod TIME,
  cons_mercancia INT,
  PRIMARY KEY (idper_fac, cons_ccp, cantidad, claveunidadpeso, claveprodservcp, cvematerialpeligroso, cons_mercancia)
);

CREATE TABLE cfdinomina.complementocp_operador (
  idper_fac VARCHAR(100),
  cons_ccp INT,
  rfcoperador VARCHAR(255),
  numlicencia VARCHAR(255),
  nombreoperador VARCHAR(255),
  PRIMARY KEY (idper_fac)
);

CREATE TABLE cfdinomina.complementocp_origen (
  idper_fac VARCHAR(100),
  cons_ccp INT,
  cons_domicilio INT,
  idorigen INT,
  rfcremitente VARCHAR(255),
  nombreremitente VARCHAR(255),
  residenciafiscal VARCHAR(255),
  fechahorasalida DATETIME,
  PRIMARY KEY (idper_fac, cons_ccp, cons_domicilio)
);

CREATE TABLE cfdinomina.complementocp_parametros (
  idparametro INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  descripcion VARCHAR(255),
  valor VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idparametro)
);

CREATE TABLE cfdinomina.complementocp_pendientes (
  idper_fac VARCHAR(100),
  cons_ccp INT,
  instruccion VARCHAR(255),
  estatus INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idper_fac)
);

CREATE TABLE cfdinomina.complementocp_por_cancelar (
  cla_talon VARCHAR(100),
  cons_ccp INT,
  descripcion VARCHAR(255),
  estatus INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (cla_talon, cons_ccp)
);

CREATE TABLE cfdinomina.complementocp_remolque (
  idper_fac VARCHAR(100),
  cons_ccp INT,
  subtiporem VARCHAR(255),
  descripcion VARCHAR(255),
  placa VARCHAR(255),
  PRIMARY KEY (idper_fac)
);

CREATE TABLE cfdinomina.complementocp_usuarios (
  idper_fac VARCHAR(100),
  cons_ccp INT,
  idempresa INT,
  idnomina_liq INT,
  tabla VARCHAR(100),
  idtipo INT,
  usuario VARCHAR(255),
  contrasena VARCHAR(255),
  fecha DATETIME,
  idoficina VARCHAR(255),
  PRIMARY KEY (idper_fac, cons_ccp, idempresa, idnomina_liq, tabla, idtipo)
);

CREATE TABLE cfdinomina.complementocp_xml (
  cla_talon VARCHAR(100),
  cons_ccp INT,
  xml VARCHAR(255),
  foliosat VARCHAR(255),
  fecha DATE,
  hora TIME,
  tipodocumento INT,
  PRIMARY KEY (cla_talon, cons_ccp)
);

CREATE TABLE cfdinomina.complementopago (
  idper_fac VARCHAR(100),
  idempresa INT,
  tabla VARCHAR(100),
  idtipo INT,
  idnomina_liq INT,
  idcomplementopago INT NOT NULL AUTO_INCREMENT,
  fechapago DATETIME,
  formapago VARCHAR(255),
  moneda INT,
  monto DOUBLE,
  totalimpuestosretenidos DOUBLE,
  totalimpuestostrasladados DOUBLE,
  rfcemisorctaord VARCHAR(255),
  rfcemisorctaben VARCHAR(255),
  tipocambio DOUBLE,
  numoperacion VARCHAR(255),
  nombancoordext VARCHAR(255),
  ctaordenante VARCHAR(255),
  ctabeneficiario VARCHAR(255),
  idtipocadenapago_sat INT,
  certpago VARCHAR(255),
  cadpago VARCHAR(255),
  sellopago VARCHAR(255),
  PRIMARY KEY (idcomplementopago, idper_fac, idempresa, tabla, idtipo, idnomina_liq)
);

CREATE TABLE cfdinomina.conceptos (
  idper_fac VARCHAR(100),
  idempresa INT,
  tabla VARCHAR(100),
  idtipo INT,
  idnomina_liq INT,
  idconcepto INT NOT NULL AUTO_INCREMENT,
  cantidad DOUBLE,
  unidad VARCHAR(255),
  descripcion VARCHAR(255),
  valorunitario DOUBLE,
  importe DOUBLE,
  idclaveprodserv INT,
  idclaveunidad INT,
  descuento DOUBLE,
  PRIMARY KEY (idconcepto, idper_fac, idempresa, tabla, idtipo, idnomina_liq)
);

CREATE TABLE cfdinomina.documentosrelacionados (
  idper_fac VARCHAR(100),
  idempresa INT,
  tabla VARCHAR(100),
  idtipo INT,
  idnomina_liq INT,
  idcomplementopago INT,
  iddocumentosrelacionados INT NOT NULL AUTO_INCREMENT,
  documento_uuid VARCHAR(255),
  monedadr INT,
  metodopagodr INT,
  numeroparcialidad INT,
  saldoanterior DOUBLE,
  saldoinsoluto DOUBLE,
  importepagado DOUBLE,
  folio VARCHAR(255),
  serie VARCHAR(255),
  tipocambio DOUBLE,
  PRIMARY KEY (iddocumentosrelacionados, idper_fac, idempresa, tabla, idtipo, idnomina_liq, idcomplementopago)
);

CREATE TABLE cfdinomina.errortimbrado (
  idper_fac VARCHAR(100),
  idempresa INT,
  tabla VARCHAR(100),
  idtipo INT,
  idnomina_liq INT,
  idcatalogoerrores INT,
  descripcion VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  mostrar INT,
  PRIMARY KEY (idper_fac, idempresa, tabla, idtipo, idnomina_liq)
);

CREATE TABLE cfdinomina.estadossat (
  idestado VARCHAR(100),
  idpais INT,
  clave_entfed VARCHAR(255),
  PRIMARY KEY (idestado)
);

CREATE TABLE cfdinomina.formapago_sat (
  idformapago INT NOT NULL AUTO_INCREMENT,
  formapago VARCHAR(255),
  descripcion VARCHAR(255),
  bancarizado INT,
  numero_operacion INT,
  rfcemisor_cuentaordenante INT,
  cuentaordenante INT,
  patron_cuentaordenante VARCHAR(255),
  rfcemisor_cuentabeneficiario INT,
  cuentabeneficiario INT,
  patron_cuentabeneficiario VARCHAR(255),
  tipocadenapago INT,
  nombrebanco_cuentaordenante_extranjero VARCHAR(255),
  fechaini_vigencia DATE,
  fechafin_vigencia DATE,
  version_reg VARCHAR(255),
  revision VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idformapago)
);

CREATE TABLE cfdinomina.impuesto_sat (
  idimpuesto INT NOT NULL AUTO_INCREMENT,
  impuesto VARCHAR(255),
  descripcion VARCHAR(255),
  retención INT,
  traslado INT,
  local_federal INT,
  entidad_aplica VARCHAR(255),
  tipoimpuesto INT,
  fechaini_vigencia DATE,
  fechafin_vigencia DATE,
  version_reg VARCHAR(255),
  revision VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idimpuesto)
);

CREATE TABLE cfdinomina.impuestos (
  idper_fac VARCHAR(100),
  idempresa INT,
  tabla VARCHAR(100),
  idtipo INT,
  idnomina_liq INT,
  idimpuesto INT NOT NULL AUTO_INCREMENT,
  tipoimpuesto INT,
  impuesto INT,
  tasa DOUBLE,
  importe DOUBLE,
  idtipofactor INT,
  PRIMARY KEY (idimpuesto, idper_fac, idempresa, tabla, idtipo, idnomina_liq)
);

CREATE TABLE cfdinomina.impuestosconceptos (
  idper_fac VARCHAR(100),
  idempresa INT,
  tabla VARCHAR(100),
  idtipo INT,
  idnomina_liq INT,
  idconcepto INT,
  idimpuesto INT NOT NULL AUTO_INCREMENT,
  tipoimpuesto INT,
  impuesto INT,
  tasa DOUBLE,
  importe DOUBLE,
  idtipofactor INT,
  base DOUBLE,
  PRIMARY KEY (idimpuesto, idper_fac, idempresa, tabla, idtipo, idnomina_liq, idconcepto)
);

CREATE TABLE cfdinomina.impuestospago (
  idper_fac VARCHAR(100),
  idempresa INT,
  tabla VARCHAR(100),
  idtipo INT,
  idnomina_liq INT,
  idcomplementopago INT,
  idimpuesto INT NOT NULL AUTO_INCREMENT,
  tipoimpuesto INT,
  impuesto INT,
  tasa DOUBLE,
  importe DOUBLE,
  idtipofactor INT,
  PRIMARY KEY (idimpuesto, idper_fac, idempresa, tabla, idtipo, idnomina_liq, idcomplementopago)
);

CREATE TABLE cfdinomina.incapacidades (
  idper_fac VARCHAR(100),
  idempresa INT,
  tabla VARCHAR(100),
  idtipo INT,
  idnomina_liq INT,
  idincapacidades INT,
  diasincapacidad INT,
  tipoincapacidad INT,
  descuento DOUBLE,
  PRIMARY KEY (idper_fac, idempresa, tabla, idtipo, idnomina_liq, idincapacidades)
);

CREATE TABLE cfdinomina.materialpeligroso_sat (
  idmaterialpeligroso INT NOT NULL AUTO_INCREMENT,
  clavematerialpeligroso VARCHAR(255),
  descripcion VARCHAR(255),
  inicio_vigencia DATE,
  fin_vigencia DATE,
  version_reg VARCHAR(255),
  revision VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idmaterialpeligroso)
);

CREATE TABLE cfdinomina.metodopago_sat (
  idmetodopago INT NOT NULL AUTO_INCREMENT,
  metodopago VARCHAR(255),
  descripcion VARCHAR(255),
  fechaini_vigencia DATE,
  fechafin_vigencia DATE,
  version_reg VARCHAR(255),
  revision VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idmetodopago)
);

CREATE TABLE cfdinomina.moneda_sat (
  idmoneda INT NOT NULL AUTO_INCREMENT,
  moneda VARCHAR(255),
  descripcion VARCHAR(255),
  decimales INT,
  porcentaje_variacion INT,
  fechaini_vigencia DATE,
  fechafin_vigencia DATE,
  version_reg VARCHAR(255),
  revision VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idmoneda)
);

CREATE TABLE cfdinomina.numpedimentoaduana_sat (
  idnumpedimentoaduana INT NOT NULL AUTO_INCREMENT,
  idaduana INT,
  idpatenteaduanal INT,
  ejercicio INT,
  cantidad VARCHAR(255),
  fechaini_vigencia DATE,
  fechafin_vigencia DATE,
  version_reg VARCHAR(255),
  revision VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idnumpedimentoaduana)
);

CREATE TABLE cfdinomina.pais_sat (
  idpais INT NOT NULL AUTO_INCREMENT,
  pais VARCHAR(255),
  descripcion VARCHAR(255),
  formato_codigopostal VARCHAR(255),
  formato_registroidentidadtributaria VARCHAR(255),
  validacion_registroidentidadtributaria INT,
  agrupaciones VARCHAR(255),
  fechaini_vigencia DATE,
  fechafin_vigencia DATE,
  version_reg VARCHAR(255),
  revision VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idpais)
);

CREATE TABLE cfdinomina.parametros (
  idparametro INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  descripcion VARCHAR(255),
  valor VARCHAR(255),
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idparametro)
);

CREATE TABLE cfdinomina.patenteaduanal_sat (
  idpatenteaduanal INT NOT NULL AUTO_INCREMENT,
  patenteaduanal INT,
  inicio_vigencia DATE,
  fin_vigencia DATE,
  fechaini_vigencia DATE,
  fechafin_vigencia DATE,
  version_reg VARCHAR(255),
  revision VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idpatenteaduanal)
);

CREATE TABLE cfdinomina.percepciones_deducciones (
  idtipoper_ded VARCHAR(100),
  tipo INT,
  descripcion VARCHAR(255),
  PRIMARY KEY (idtipoper_ded, tipo)
);

CREATE TABLE cfdinomina.percepcionesdeduccionesnomina (
  idper_fac VARCHAR(100),
  idempresa INT,
  tabla VARCHAR(100),
  idtipo INT,
  idnomina_liq INT,
  idtipoper_ded VARCHAR(100),
  tipo INT,
  clave VARCHAR(100),
  concepto VARCHAR(255),
  importegravado DOUBLE,
  importeexcento DOUBLE,
  PRIMARY KEY (idper_fac, idempresa, tabla, idtipo, idnomina_liq, idtipoper_ded, tipo, clave)
);

CREATE TABLE cfdinomina.periodicidadpago (
  idperiodicidad INT,
  nombre VARCHAR(255),
  PRIMARY KEY (idperiodicidad)
);

CREATE TABLE cfdinomina.regimenfiscal_sat (
  idregimenfiscal INT NOT NULL AUTO_INCREMENT,
  regimenfiscal INT,
  descripcion VARCHAR(255),
  aplica_personafisica INT,
  aplica_personamoral INT,
  fechaini_vigencia DATE,
  fechafin_vigencia DATE,
  version_reg VARCHAR(255),
  revision VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idregimenfiscal)
);

CREATE TABLE cfdinomina.separacionindemnizacion (
  idper_fac VARCHAR(100),
  idempresa INT,
  tabla VARCHAR(100),
  idtipo INT,
  idnomina_liq INT,
  totalpagado DOUBLE,
  aniosservicio INT,
  ultimosueldomensordinario DOUBLE,
  ingresoacumulable DOUBLE,
  ingresonoacumulable DOUBLE,
  PRIMARY KEY (idper_fac, idempresa, tabla, idtipo, idnomina_liq)
);

CREATE TABLE cfdinomina.tasaocuota_sat (
  idtasaocuota INT NOT NULL AUTO_INCREMENT,
  rangoofijo INT,
  valorminimo DOUBLE,
  valormaximo DOUBLE,
  idimpuesto INT,
  idtipofactor INT,
  traslado INT,
  retencion INT,
  fechaini_vigencia DATE,
  fechafin_vigencia DATE,
  version_reg VARCHAR(255),
  revision VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idtasaocuota)
);

CREATE TABLE cfdinomina.timbrados_lista (
  idper_fac VARCHAR(100),
  idempresa INT,
  idnomina_liq INT,
  tabla VARCHAR(100),
  idtipo INT,
  usuario VARCHAR(255),
  contrasena VARCHAR(255),
  fecha DATETIME,
  idoficina VARCHAR(255),
  PRIMARY KEY (idper_fac, idempresa, idnomina_liq, tabla, idtipo)
);

CREATE TABLE cfdinomina.tipocadenapago_sat (
  idtipocadenapago_sat INT NOT NULL AUTO_INCREMENT,
  tipocadena VARCHAR(255),
  descripcion VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idtipocadenapago_sat)
);

CREATE TABLE cfdinomina.tipocambio (
  fecha DATE,
  compra DOUBLE,
  venta DOUBLE,
  doficial DOUBLE,
  interno DOUBLE,
  idpersonal INT,
  hora TIME,
  idmoneda INT,
  PRIMARY KEY (fecha, idmoneda)
);

CREATE TABLE cfdinomina.tipocfdi (
  idtipo INT,
  nombre VARCHAR(255),
  esnomina INT,
  estalon INT,
  fechacfdi DATE,
  escomplemento INT,
  PRIMARY KEY (idtipo)
);

CREATE TABLE cfdinomina.tipocomprobante_sat (
  idtipocomprobante INT NOT NULL AUTO_INCREMENT,
  tipocomprobante VARCHAR(255),
  descripcion VARCHAR(255),
  valormaximo INT,
  fechaini_vigencia DATE,
  fechafin_vigencia DATE,
  version_reg VARCHAR(255),
  revision VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idtipocomprobante)
);

CREATE TABLE cfdinomina.tipoembalaje_sat (
  idtipoembalaje INT NOT NULL AUTO_INCREMENT,
  clavetipoembalaje VARCHAR(255),
  descripcion VARCHAR(255),
  inicio_vigencia DATE,
  fin_vigencia DATE,
  version_reg VARCHAR(255),
  revision VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idtipoembalaje)
);

CREATE TABLE cfdinomina.tipofactor_sat (
  idtipofactor INT NOT NULL AUTO_INCREMENT,
  tipofactor VARCHAR(255),
  fechaini_vigencia DATE,
  fechafin_vigencia DATE,
  version VARCHAR(255),
  version_reg VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idtipofactor)
);

CREATE TABLE cfdinomina.tiporelacion_sat (
  idtiporelacion INT NOT NULL AUTO_INCREMENT,
  tiporelacion VARCHAR(255),
  descripcion VARCHAR(255),
  fechaini_vigencia DATE,
  fechafin_vigencia DATE,
  version_reg VARCHAR(255),
  revision VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idtiporelacion)
);

CREATE TABLE cfdinomina.usocfdi_sat (
  idusocfdi INT NOT NULL AUTO_INCREMENT,
  usocfdi VARCHAR(255),
  descripcion VARCHAR(255),
  aplica_personafisica INT,
  aplica_personalmoral INT,
  fechaini_vigencia DATE,
  fechafin_vigencia DATE,
  version_reg VARCHAR(255),
  revision VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idusocfdi)
);


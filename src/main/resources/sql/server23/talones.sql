CREATE DATABASE IF NOT EXISTS talones;

CREATE TABLE talones.actualizatal (
  indice INT,
  cla_talon VARCHAR(100),
  tabla VARCHAR(100),
  PRIMARY KEY (cla_talon, tabla)
);

CREATE TABLE talones.acumuladoventas (
  rfc VARCHAR(255),
  nombre VARCHAR(255),
  mes VARCHAR(255),
  anio VARCHAR(255),
  fecha DATE,
  hora TIME,
  idoficina VARCHAR(255),
  moneda INT,
  flete DOUBLE,
  seguro DOUBLE,
  capufe DOUBLE,
  recoleccion DOUBLE,
  entrega DOUBLE,
  maniobras DOUBLE,
  descuento DOUBLE,
  otros DOUBLE,
  gps DOUBLE,
  iva DOUBLE,
  retencion DOUBLE,
  otraslineas DOUBLE,
  total DOUBLE,
  viajes DOUBLE,
  cdorigen INT,
  cddestino INT,
  tipopago INT,
  idpersonal INT
);

CREATE TABLE talones.acumuladoventasdivisional (
  rfc VARCHAR(255),
  nombre VARCHAR(255),
  mes VARCHAR(255),
  anio VARCHAR(255),
  idoficina VARCHAR(255),
  moneda INT,
  flete DOUBLE,
  seguro DOUBLE,
  capufe DOUBLE,
  recoleccion DOUBLE,
  entrega DOUBLE,
  maniobras DOUBLE,
  cdp DOUBLE,
  ferry DOUBLE,
  cita DOUBLE,
  descuento DOUBLE,
  otros DOUBLE,
  subtotal DOUBLE,
  iva DOUBLE,
  retencion DOUBLE,
  otraslineas DOUBLE,
  total DOUBLE,
  cdorigen INT,
  cddestino INT,
  tipopago INT,
  tipocarga INT,
  ocurre INT,
  simplex INT,
  totaltalones INT,
  idclasificaciondoc INT,
  serviciointerno INT
);

CREATE TABLE talones.addfacturas (
  cla_talon VARCHAR(100),
  serie VARCHAR(255),
  idaddenda INT,
  idcampo INT,
  valor VARCHAR(255),
  idtipovariable INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (cla_talon, idaddenda, idcampo)
);

CREATE TABLE talones.admon_carga (
  idoficina_sucursal VARCHAR(100),
  efectividad_carga INT,
  tiempo_carga INT,
  tiempoentrega_preguia INT,
  fecha_mod DATETIME,
  PRIMARY KEY (idoficina_sucursal)
);

CREATE TABLE talones.admon_descarga (
  idoficina_sucursal VARCHAR(100),
  efectividad_descarga INT,
  tiempoest_descarga INT,
  tiempodes_fisica INT,
  fecha_mod DATETIME,
  PRIMARY KEY (idoficina_sucursal)
);

CREATE TABLE talones.ajusteporguias (
  no_guia VARCHAR(255),
  cla_talon VARCHAR(100),
  ajusteprevio DOUBLE,
  importeajustado DOUBLE,
  idoficina VARCHAR(100),
  PRIMARY KEY (cla_talon, idoficina)
);

CREATE TABLE talones.ajustes (
  cla_talon VARCHAR(100),
  porcentaje DOUBLE,
  idoficina VARCHAR(100),
  idpersonal INT,
  fecha DATE,
  hora TIME,
  no_guia VARCHAR(255),
  camposajustados INT,
  PRIMARY KEY (cla_talon, idoficina)
);

CREATE TABLE talones.ajustesgenerales (
  idajustesgenerales INT,
  idlugarorigen VARCHAR(255),
  tipolugarorigen INT,
  oficinaajusta VARCHAR(255),
  idlugardestino VARCHAR(255),
  tipolugardestino INT,
  porcentaje DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  idtipo INT,
  PRIMARY KEY (idajustesgenerales)
);

CREATE TABLE talones.ajustesnew (
  cla_talon VARCHAR(100),
  porcentaje DOUBLE,
  idoficina VARCHAR(100),
  idpersonal INT,
  fecha DATE,
  hora TIME,
  no_guia VARCHAR(255),
  camposajustados INT,
  no_guiaanterior VARCHAR(255),
  flete DOUBLE,
  seguro DOUBLE,
  capufe DOUBLE,
  cdp DOUBLE,
  ferry DOUBLE,
  recoleccion DOUBLE,
  entrega DOUBLE,
  maniobras DOUBLE,
  descuento DOUBLE,
  otros DOUBLE,
  cybercliente DOUBLE,
  subtotal DOUBLE,
  iva DOUBLE,
  iva_ret DOUBLE,
  otraslineas DOUBLE,
  total DOUBLE,
  revac DOUBLE,
  PRIMARY KEY (cla_talon, idoficina)
);

CREATE TABLE talones.almacen_nuevo (
  id INT NOT NULL AUTO_INCREMENT,
  no_documento VARCHAR(255),
  tipo INT,
  fecha DATE,
  hora TIME,
  idpersonal INT,
  PRIMARY KEY (id)
);

CREATE TABLE talones.almacenista_asignado (
  idunidadbodeguero_agencia INT,
  almacenista INT,
  estatus_asignacion INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idunidadbodeguero_agencia, almacenista)
);

CREATE TABLE talones.areas (
  idarea INT,
  nombre VARCHAR(255),
  estatus INT,
  PRIMARY KEY (idarea)
);

CREATE TABLE talones.armado_semaforo_corte (
  idoficina VARCHAR(100),
  estatus_corte INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idoficina)
);

CREATE TABLE talones.asignacionviajes (
  idasignacionviajes BIGINT NOT NULL AUTO_INCREMENT,
  fechaasign DATE,
  horaasign TIME,
  fechamod DATE,
  horamod TIME,
  idcliente INT,
  idoficinacliente VARCHAR(255),
  idoficina VARCHAR(255),
  idpersonal INT,
  estatus INT,
  idrequerimientohistorico INT,
  PRIMARY KEY (idasignacionviajes)
);

CREATE TABLE talones.autorizacion_ajuste (
  idoficina VARCHAR(100),
  no_guia VARCHAR(100),
  cla_talon VARCHAR(100),
  folioviaje VARCHAR(100),
  noeconomico VARCHAR(100),
  tipoautorizacion INT,
  ajusteencontrado DOUBLE,
  ajusteaplicado DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  observaciones VARCHAR(255),
  PRIMARY KEY (idoficina, no_guia, cla_talon, folioviaje, noeconomico, fechamod, horamod)
);

CREATE TABLE talones.autorizacion_sesionalmacen (
  idautorizacion_sesion BIGINT,
  idoficina VARCHAR(100),
  tipo_sesion INT,
  tipo_solicitud INT,
  noeconomico VARCHAR(255),
  idviaje BIGINT,
  idoficinaviaje VARCHAR(255),
  no_guia VARCHAR(255),
  origen_guia INT,
  destino_guia INT,
  idoficina_guia VARCHAR(255),
  idpersonal_solicitud INT,
  fecha_solicitud DATE,
  hora_solicitud TIME,
  idpersonal_autorizo INT,
  fecha_autorizacion DATE,
  hora_autorizacion TIME,
  idestatus INT,
  idmotivoestatus INT,
  observaciones VARCHAR(255),
  ajuste_normal DOUBLE,
  ajuste_quimico DOUBLE,
  ajuste_ocurre DOUBLE,
  idunidadbodeguero INT,
  PRIMARY KEY (idautorizacion_sesion, idoficina)
);

CREATE TABLE talones.autorizaciones (
  idpersonal INT,
  fecha DATE,
  hora TIME,
  idclase_aut INT,
  observaciones VARCHAR(255),
  idautorizo INT,
  documento VARCHAR(255),
  tipo INT,
  PRIMARY KEY (idpersonal, fecha, hora, idclase_aut)
);

CREATE TABLE talones.autorizacionesviaje (
  idautorizacionesviaje INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  folio VARCHAR(255),
  idmotivo INT,
  idoficinaquemodifica VARCHAR(255),
  clave VARCHAR(255),
  observaciones VARCHAR(255),
  noeconomico VARCHAR(255),
  esporunidad INT,
  PRIMARY KEY (idautorizacionesviaje)
);

CREATE TABLE talones.autorizacionesviaje_pendientes (
  idautorizacionesviaje INT,
  estatus INT,
  PRIMARY KEY (idautorizacionesviaje)
);

CREATE TABLE talones.autorizacionesviaje_solicitudes_estatus (
  idautorizacionesviaje INT,
  estatus INT,
  idaprobacion INT,
  PRIMARY KEY (idautorizacionesviaje)
);

CREATE TABLE talones.autorizacionsistema (
  idautorizacion BIGINT,
  idclase_aut INT,
  idoficina VARCHAR(100),
  idpersonal INT,
  observaciones VARCHAR(255),
  documento VARCHAR(255),
  tipo INT,
  fechamod DATE,
  horamod TIME,
  idsistema INT,
  PRIMARY KEY (idautorizacion, idclase_aut, idoficina, idsistema)
);

CREATE TABLE talones.autorizaciontalonalmacen (
  idautorizaciontalonalmacen INT,
  cla_talon VARCHAR(255),
  idpersonal INT,
  idbahia INT,
  idbodeguero INT,
  fechamod DATE,
  horamod TIME,
  idmotivoautorizacion INT,
  concepto VARCHAR(255),
  estatus INT,
  PRIMARY KEY (idautorizaciontalonalmacen)
);

CREATE TABLE talones.autorizaciontalonalmacenhistorico (
  idautorizaciontalonalmacenhistorico INT,
  idautorizaciontalonalmacen INT,
  cla_talon VARCHAR(255),
  idpersonal INT,
  idbahia INT,
  idbodeguero INT,
  fechamod DATE,
  horamod TIME,
  idmotivoautorizacion INT,
  concepto VARCHAR(255),
  estatus INT,
  PRIMARY KEY (idautorizaciontalonalmacenhistorico)
);

CREATE TABLE talones.autorizamodifica_autorizapendiente (
  idsolicitud INT,
  idaprobacion INT,
  PRIMARY KEY (idsolicitud)
);

CREATE TABLE talones.autorizamodificarviaje (
  idautorizamodificarviaje INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  folio VARCHAR(255),
  idmotivo INT,
  idoficinaquemodifica VARCHAR(255),
  clave VARCHAR(255),
  consecutivoporviaje INT,
  observaciones VARCHAR(255),
  noeconomico VARCHAR(255),
  esporunidad INT,
  PRIMARY KEY (idautorizamodificarviaje)
);

CREATE TABLE talones.autorizardocumentospendientes (
  iddocumentopendiente INT,
  idoficina VARCHAR(100),
  cla_talon VARCHAR(255),
  idpersonal INT,
  obspersonal VARCHAR(255),
  idautorizo INT,
  obsautorizo VARCHAR(255),
  estatus INT,
  tipodocumento INT,
  nodocumento VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  serie VARCHAR(255),
  PRIMARY KEY (iddocumentopendiente, idoficina)
);

CREATE TABLE talones.bahias (
  idbahia INT,
  idcortina INT,
  nombrebahia VARCHAR(255),
  ocurre INT,
  estatus_bahia INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idbahia)
);

CREATE TABLE talones.bitacoraoperativa (
  idbitacoraoperativa INT NOT NULL AUTO_INCREMENT,
  numerocircuito INT,
  noeconomico VARCHAR(255),
  horariosalidareal TIME,
  estastussalida INT,
  horallegadadestino TIME,
  problemaretraso VARCHAR(255),
  fleteorigen DOUBLE,
  fletetotal DOUBLE,
  talonesorigenreparto INT,
  talonesconexionestotal INT,
  talonesocurretotal INT,
  diasreparto INT,
  eventualidadoperativo VARCHAR(255),
  eventualidadadministrativo VARCHAR(255),
  solucion VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idbitacoraoperativa, numerocircuito)
);

CREATE TABLE talones.bonosmensuales (
  idbonomensual BIGINT NOT NULL AUTO_INCREMENT,
  idoficina VARCHAR(255),
  mes INT,
  periodo INT,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  fechacreacion DATETIME,
  generalayout INT,
  PRIMARY KEY (idbonomensual)
);

CREATE TABLE talones.cambiofechasviajes (
  idcambio INT NOT NULL AUTO_INCREMENT,
  idviaje BIGINT,
  idoficinaviaje VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  fechacargaant DATE,
  horacargaant TIME,
  fechacarganew DATE,
  horacarganew TIME,
  PRIMARY KEY (idcambio)
);

CREATE TABLE talones.camtr0121 (
  cla_talon VARCHAR(100),
  fecha DATE,
  hora VARCHAR(100),
  idpersonal INT,
  campo INT,
  anterior INT,
  nuevo INT,
  motivo VARCHAR(255),
  PRIMARY KEY (cla_talon, fecha, hora)
);

CREATE TABLE talones.cancelacioncfdi (
  cla_talon VARCHAR(100),
  observaciones VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  estatus INT,
  PRIMARY KEY (cla_talon)
);

CREATE TABLE talones.cancelados (
  cla_talon VARCHAR(100),
  tabla VARCHAR(100),
  fecha DATE,
  time TIME,
  PRIMARY KEY (cla_talon, tabla)
);

CREATE TABLE talones.cargasdescargas (
  idoficina VARCHAR(100),
  idcargasdescargas INT NOT NULL AUTO_INCREMENT,
  cla_talon VARCHAR(100),
  importe DOUBLE,
  tipo_importe INT,
  no_importe INT,
  estatus INT,
  PRIMARY KEY (idcargasdescargas, idoficina, cla_talon)
);

CREATE TABLE talones.carrosafectados (
  iddocumentopendiente INT,
  idoficina VARCHAR(100),
  unidad INT,
  fechamod DATE,
  horamod TIME,
  idpersonal VARCHAR(255),
  PRIMARY KEY (iddocumentopendiente, idoficina, unidad)
);

CREATE TABLE talones.casetasfichatecnica (
  idruta INT,
  idcaseta INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  serie VARCHAR(100),
  tipo INT,
  tipounidad INT,
  PRIMARY KEY (idruta, idcaseta, serie, tipo)
);

CREATE TABLE talones.casetasgastosviajes (
  idcasetagasto BIGINT NOT NULL AUTO_INCREMENT,
  idviaje BIGINT,
  idoficina VARCHAR(100),
  idorigen INT,
  iddestino INT,
  idcaseta INT,
  gasto_especial DOUBLE,
  tarifa DOUBLE,
  estatusviaje INT,
  PRIMARY KEY (idcasetagasto, idviaje, idoficina, idorigen, iddestino, idcaseta, estatusviaje)
);

CREATE TABLE talones.cat_tipo_merc_checklist (
  id_tipo_mercancia INT NOT NULL AUTO_INCREMENT,
  tipo_mercancia VARCHAR(255),
  fecha_alta DATE,
  hora_alta TIME,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (id_tipo_mercancia)
);

CREATE TABLE talones.catalogo_ajustecita (
  id INT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (id)
);

CREATE TABLE talones.catalogo_cargatarde (
  idcat_cargatarde INT,
  descripcion VARCHAR(255),
  fecha_mod DATETIME,
  PRIMARY KEY (idcat_cargatarde)
);

CREATE TABLE talones.catalogo_checklist (
  id_catalogo_checklist INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  fecha_alta DATE,
  hora_alta TIME,
  fechamod DATE,
  horamod TIME,
  id_tipo_checklist INT,
  PRIMARY KEY (id_catalogo_checklist)
);

CREATE TABLE talones.catalogo_cobro_transp_portuarios (
  idcatalogo_cobro_transp_portuarios INT NOT NULL AUTO_INCREMENT,
  idtransportistas_portuarias INT,
  idtipounidad_transp_portuarias INT,
  tarifa_estandar DOUBLE,
  tarifa_mp DOUBLE,
  PRIMARY KEY (idcatalogo_cobro_transp_portuarios, idtransportistas_portuarias, idtipounidad_transp_portuarias)
);

CREATE TABLE talones.catalogo_concepto (
  idconcepto INT,
  nombre VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  estatus INT,
  PRIMARY KEY (idconcepto)
);

CREATE TABLE talones.catalogo_concepto_importe0121 (
  idconcepto INT,
  cla_talon VARCHAR(100),
  importe DOUBLE,
  fecha_registro DATETIME,
  ajusta INT,
  concepto_aplicado VARCHAR(255),
  porcentaje_aplicado DOUBLE,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idconcepto, cla_talon)
);

CREATE TABLE talones.catalogo_concepto_importe_ajustesnew (
  idconcepto INT,
  no_guia VARCHAR(100),
  cla_talon VARCHAR(100),
  importe DOUBLE,
  fecha_registro DATETIME,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idconcepto, no_guia, cla_talon)
);

CREATE TABLE talones.catalogo_concepto_importe_documentospendientes (
  idconcepto INT,
  iddocumentopendiente VARCHAR(100),
  idoficina VARCHAR(100),
  importe DOUBLE,
  fecha_registro DATETIME,
  ajusta INT,
  concepto_aplicado VARCHAR(255),
  porcentaje_aplicado DOUBLE,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idconcepto, iddocumentopendiente, idoficina)
);

CREATE TABLE talones.catalogo_concepto_importe_guias_circuitos (
  idconcepto INT,
  no_guia VARCHAR(100),
  importe DOUBLE,
  fecha_registro DATETIME,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idconcepto, no_guia)
);

CREATE TABLE talones.catalogo_descargatarde (
  idcat_descargatarde INT,
  descripcion VARCHAR(255),
  fecha_mod DATETIME,
  PRIMARY KEY (idcat_descargatarde)
);

CREATE TABLE talones.catalogo_guiasporcircuito (
  idruta INT,
  serie VARCHAR(100),
  idtipoguia INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idruta, serie, idtipoguia)
);

CREATE TABLE talones.catalogo_maniobras_paqueteria (
  idcatalogo_maniobras_paqueteria INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcatalogo_maniobras_paqueteria)
);

CREATE TABLE talones.catalogo_viajes (
  idcatalogo_viajes INT,
  nombre VARCHAR(255),
  estatus INT,
  observaciones VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  idestatusunidad INT,
  maximoplazas INT,
  clase INT,
  connocircuito INT,
  obligacita INT,
  obligacandado INT,
  restringeorigen INT,
  compartezona INT,
  minutosterminarviaje INT,
  PRIMARY KEY (idcatalogo_viajes)
);

CREATE TABLE talones.catalogo_viajeshistorico (
  idcatalogo_viajes INT,
  nombre VARCHAR(255),
  estatus INT,
  observaciones VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  idestatusunidad INT,
  maximoplazas INT,
  clase INT,
  connocircuito INT,
  obligacita INT,
  obligacandado INT,
  PRIMARY KEY (idcatalogo_viajes, fechamod, horamod)
);

CREATE TABLE talones.cfdi_impuestos (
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

CREATE TABLE talones.cfdi_impuestosconceptos (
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

CREATE TABLE talones.cfdi_talones (
  idper_fac VARCHAR(100),
  idempresa INT,
  idnomina_liq INT,
  tabla VARCHAR(100),
  idtipo INT,
  documento_uuid VARCHAR(255),
  moneda VARCHAR(255),
  tipocambio DOUBLE,
  metodopago INT,
  folio VARCHAR(255),
  serie VARCHAR(255),
  fecha DATE,
  hora TIME,
  idpersonal INT,
  PRIMARY KEY (idper_fac, idempresa, idnomina_liq, tabla, idtipo)
);

CREATE TABLE talones.checklist_mercancia (
  id_mercancia INT NOT NULL AUTO_INCREMENT,
  id_tipo_mercancia INT,
  cla_talon VARCHAR(255),
  unidad INT,
  destino VARCHAR(255),
  observaciones VARCHAR(255),
  inventario VARCHAR(255),
  id_personal INT,
  fecha_alta DATE,
  hora_alta TIME,
  fechamod DATE,
  horamod TIME,
  estatus INT,
  PRIMARY KEY (id_mercancia)
);

CREATE TABLE talones.circuitos_procesados (
  idruta INT,
  serie VARCHAR(100),
  numerocircuito INT,
  fecha_inicial DATE,
  fecha_final DATE,
  numero_semana INT,
  PRIMARY KEY (idruta, serie, numero_semana)
);

CREATE TABLE talones.circuitosactividad (
  idactividad BIGINT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  prioridad INT,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  PRIMARY KEY (idactividad)
);

CREATE TABLE talones.circuitosbitacora (
  idbitacora BIGINT NOT NULL AUTO_INCREMENT,
  idruta INT,
  idclasificacion BIGINT,
  titulo VARCHAR(255),
  contenido VARCHAR(255),
  fechamod DATE,
  tipo INT,
  idpersonal INT,
  respuesta VARCHAR(255),
  respuestaleido INT,
  bitacorarel BIGINT,
  tareaspendientes VARCHAR(255),
  observaciones VARCHAR(255),
  solucion VARCHAR(255),
  estatusbitacora INT,
  PRIMARY KEY (idbitacora)
);

CREATE TABLE talones.circuitoscriticos (
  numerocircuito INT,
  estatus INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (numerocircuito)
);

CREATE TABLE talones.circuitospropuesta (
  idbitacora BIGINT,
  venta DOUBLE,
  objetivo VARCHAR(255),
  beneficios VARCHAR(255),
  estatus INT,
  observacion VARCHAR(255),
  PRIMARY KEY (idbitacora)
);

CREATE TABLE talones.circuitossucursal (
  idoficina VARCHAR(100),
  numerocircuito INT,
  serie VARCHAR(100),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idoficina, numerocircuito, serie)
);

CREATE TABLE talones.circuitostemp (
  idcircuitostemp INT,
  idpersonal INT,
  idruta INT,
  serie VARCHAR(255),
  nombre VARCHAR(255),
  dia INT,
  conminimo INT,
  horasalida TIME,
  conmaximo INT,
  horallegada TIME,
  diasalida INT,
  diallegada INT,
  nocircuito VARCHAR(255),
  fechasalestipulada DATE,
  fechallegadaestipulada DATE,
  noeconomico VARCHAR(255),
  fechasalreal DATE,
  horasalreal TIME,
  fechallegreal DATE,
  horallegreal TIME,
  numerocircuito VARCHAR(255),
  PRIMARY KEY (idcircuitostemp, idpersonal)
);

CREATE TABLE talones.ciudadtarifa (
  idzona INT,
  idciudad INT,
  porcentaje DOUBLE,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idzona, idciudad)
);

CREATE TABLE talones.clase_autorizacion (
  idclase_aut INT,
  clase_aut VARCHAR(255),
  fecha DATE,
  hora TIME,
  idpersonal INT,
  PRIMARY KEY (idclase_aut)
);

CREATE TABLE talones.clasifcatalogoviajes (
  idclasificacion INT,
  idcatalogo_viajes INT,
  tipo INT,
  PRIMARY KEY (idclasificacion, idcatalogo_viajes)
);

CREATE TABLE talones.clasificacionviajes (
  idclasificacion INT,
  descripcion VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idclasificacion)
);

CREATE TABLE talones.claveprod_unidad_sat (
  idcampo_talon INT,
  idclaveprodserv_sat INT,
  idclaveunidad_sat INT,
  descclaveprodserv_sat VARCHAR(255),
  descclaveunidad_sat VARCHAR(255),
  idempresa INT,
  idtipo_servicio INT,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcampo_talon, idempresa, idtipo_servicio)
);

CREATE TABLE talones.claves_talones (
  cla_talon VARCHAR(100),
  clave VARCHAR(255),
  foliomaestro VARCHAR(255),
  estatus INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (cla_talon)
);

CREATE TABLE talones.clienteconimporteceros (
  idcliente INT,
  idoficina VARCHAR(100),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcliente, idoficina)
);

CREATE TABLE talones.clientesportalguiasprepagadas (
  idcliente INT NOT NULL AUTO_INCREMENT,
  email VARCHAR(100),
  nousuario VARCHAR(255),
  password VARCHAR(255),
  rfc VARCHAR(255),
  razonsocial VARCHAR(255),
  apepaterno VARCHAR(255),
  apematerno VARCHAR(255),
  nombre VARCHAR(255),
  calle VARCHAR(255),
  noexterior VARCHAR(255),
  nointerior VARCHAR(255),
  colonia VARCHAR(255),
  cp VARCHAR(255),
  idciudad INT,
  estatus INT,
  telefono VARCHAR(255),
  metodopago VARCHAR(255),
  nocuentapago VARCHAR(255),
  fechanacimiento DATE,
  tipopersona INT,
  PRIMARY KEY (idcliente, email)
);

CREATE TABLE talones.co0121 (
  cla_talon VARCHAR(100),
  bultos INT,
  etiquetas INT,
  empaque VARCHAR(100),
  que_contiene VARCHAR(100),
  pesot DOUBLE,
  mts3 DOUBLE,
  pesoe DOUBLE,
  precio DOUBLE,
  noconvenio INT,
  preciocalculado DOUBLE,
  tipocobro INT,
  largo DOUBLE,
  ancho DOUBLE,
  alto DOUBLE,
  PRIMARY KEY (cla_talon, bultos, empaque, que_contiene)
);

CREATE TABLE talones.codigobarras (
  no_guia VARCHAR(255),
  cla_talon VARCHAR(255),
  no_etiqueta INT,
  idpersonal INT,
  PRIMARY KEY (cla_talon, no_etiqueta)
);

CREATE TABLE talones.codigozonaguiasprepagadas (
  idcodigo INT,
  claveregionorigen VARCHAR(255),
  claveregiondestino VARCHAR(255),
  idzona INT,
  PRIMARY KEY (idcodigo)
);

CREATE TABLE talones.codocumentospendientes (
  iddocumentopendiente INT,
  idoficina VARCHAR(100),
  bultos INT,
  etiquetas INT,
  empaque VARCHAR(100),
  que_contiene VARCHAR(100),
  pesot DOUBLE,
  mts3 DOUBLE,
  pesoe DOUBLE,
  precio DOUBLE,
  noconvenio INT,
  preciocalculado DOUBLE,
  tipocobro INT,
  largo DOUBLE,
  ancho DOUBLE,
  alto DOUBLE,
  PRIMARY KEY (iddocumentopendiente, idoficina, bultos, empaque, que_contiene)
);

CREATE TABLE talones.comisionejecutivocliente (
  idcliente INT,
  idoficina_cliente VARCHAR(100),
  ejecutivo INT,
  mes INT,
  anio INT,
  importeseguro DOUBLE,
  talones INT,
  porc_comision INT,
  bono DOUBLE,
  diferencia DOUBLE,
  totalcomision DOUBLE,
  tp_dc INT,
  tipopago INT,
  idoficina VARCHAR(255),
  estatus INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (idcliente, idoficina_cliente, ejecutivo, mes, anio)
);

CREATE TABLE talones.comisiones_esquemas (
  idcomisiones_esquemas INT,
  porcentaje_inicial INT,
  tipo INT,
  desglose INT,
  fechamod DATE,
  horamod TIME,
  idpersonalmod INT,
  PRIMARY KEY (idcomisiones_esquemas)
);

CREATE TABLE talones.comisiones_gerencias (
  idcomisiones_gerencias INT NOT NULL AUTO_INCREMENT,
  idoficina VARCHAR(255),
  idcomisiones_esquemas INT,
  mes INT,
  anio INT,
  total_pesos DOUBLE,
  total_dolares DOUBLE,
  importe_total DOUBLE,
  no_talones INT,
  dolar DOUBLE,
  importe_comision DOUBLE,
  fechamod DATE,
  horamod TIME,
  idpersonalmod INT,
  PRIMARY KEY (idcomisiones_gerencias)
);

CREATE TABLE talones.comisiones_gerencias_detalle (
  idcomisiones_gerencias INT,
  idoficina VARCHAR(255),
  cla_talon VARCHAR(255),
  tp_dc INT,
  suma_flete DOUBLE,
  cpac DOUBLE,
  fecha DATE,
  hora TIME,
  idpersonal INT,
  PRIMARY KEY (idcomisiones_gerencias, idoficina, cla_talon)
);

CREATE TABLE talones.comisiones_oficinas_agencias (
  idoficina VARCHAR(100),
  valores VARCHAR(255),
  estatus INT,
  fechamod DATE,
  horamod TIME,
  idpersonalmod INT,
  PRIMARY KEY (idoficina)
);

CREATE TABLE talones.comisiones_seg_cong (
  id INT NOT NULL AUTO_INCREMENT,
  idoficina VARCHAR(255),
  mes INT,
  anio INT,
  total DOUBLE,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (id)
);

CREATE TABLE talones.comisiones_seg_cong_aux (
  id INT NOT NULL AUTO_INCREMENT,
  idoficina VARCHAR(255),
  mes INT,
  anio INT,
  total DOUBLE,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (id)
);

CREATE TABLE talones.comisiones_sucursales_mensuales (
  idcomision_sucursales INT NOT NULL AUTO_INCREMENT,
  idoficina VARCHAR(255),
  mes INT,
  anio INT,
  idpersonal_sucursal_reporte INT,
  fecha_solicitud DATE,
  hora_solicitud TIME,
  idpersonal_aprueba_cancela INT,
  fecha_aprobacion_cancela DATE,
  hora_aprobacion_cancela TIME,
  estatus INT,
  observaciones VARCHAR(255),
  importe DOUBLE,
  PRIMARY KEY (idcomision_sucursales)
);

CREATE TABLE talones.comisiones_sucursales_mensuales_aux (
  idcomision_sucursales INT NOT NULL AUTO_INCREMENT,
  idoficina VARCHAR(255),
  mes INT,
  anio INT,
  idpersonal_sucursal_reporte INT,
  fecha_solicitud DATE,
  hora_solicitud TIME,
  idpersonal_aprueba_cancela INT,
  fecha_aprobacion_cancela DATE,
  hora_aprobacion_cancela TIME,
  estatus INT,
  observaciones VARCHAR(255),
  importe DOUBLE,
  PRIMARY KEY (idcomision_sucursales)
);

CREATE TABLE talones.compraguiasprepagadas (
  idcompra INT NOT NULL AUTO_INCREMENT,
  idcotizacion INT,
  idcliente INT,
  foliocompra VARCHAR(255),
  folioguiaprepagada VARCHAR(255),
  totalguias INT,
  totalguiasutilizadas INT,
  pesomercancia DOUBLE,
  preciounitario DOUBLE,
  importe DOUBLE,
  idtransaccion VARCHAR(255),
  numerotarjeta VARCHAR(255),
  banco VARCHAR(255),
  codigoautorizacion VARCHAR(255),
  fechacompra DATE,
  horacompra TIME,
  idfactura INT,
  fechafactura DATE,
  idpoliza INT,
  estatus INT,
  fechavigencia DATE,
  iva DOUBLE,
  total DOUBLE,
  tipotarjeta INT,
  idrespuestasecure INT,
  idrespuestapayworks INT,
  retencioniva DOUBLE,
  PRIMARY KEY (idcompra)
);

CREATE TABLE talones.compraguiasprepagadasefectivo (
  idcompra INT,
  idcliente INT,
  foliocompra VARCHAR(255),
  fechacompra DATE,
  horacompra TIME,
  idpersonal INT,
  idoficina VARCHAR(255),
  agenciade VARCHAR(255),
  estatus INT,
  importe DOUBLE,
  iva DOUBLE,
  retencioniva DOUBLE,
  total DOUBLE,
  idpoliza INT,
  fechapoliza DATE,
  horapoliza TIME,
  PRIMARY KEY (idcompra, estatus, idpoliza)
);

CREATE TABLE talones.compraguiasprepagadastarjeta (
  idcompra INT,
  idcliente INT,
  foliocompra VARCHAR(255),
  totalguias INT,
  pesomercancia DOUBLE,
  importe DOUBLE,
  retencioniva DOUBLE,
  iva DOUBLE,
  total DOUBLE,
  idtransaccion VARCHAR(255),
  banco VARCHAR(255),
  codigoautorizacion VARCHAR(255),
  tipotarjeta INT,
  fechacompra DATE,
  horacompra TIME,
  estatustransaccion INT,
  idpersonalautoriza INT,
  fechaautoriza DATE,
  horaautoriza TIME,
  idpoliza INT,
  tabla INT,
  estatusconfirmacion INT,
  PRIMARY KEY (idcompra)
);

CREATE TABLE talones.compraguiasprepagadastransferencias (
  idcompra INT,
  idcliente INT,
  foliocompra VARCHAR(255),
  totalguias INT,
  pesomercancia DOUBLE,
  importe DOUBLE,
  retencioniva DOUBLE,
  iva DOUBLE,
  total DOUBLE,
  fechacompra DATE,
  horacompra TIME,
  idpersonalautoriza INT,
  fechaautoriza DATE,
  horaautoriza TIME,
  idpoliza INT,
  estatusconfirmacion INT,
  referencia VARCHAR(255),
  fechalimite DATE,
  PRIMARY KEY (idcompra)
);

CREATE TABLE talones.concepto_configuracion (
  idconcepto INT,
  ajusta INT,
  fechamod DATE,
  horamod TIME,
  estatus INT,
  PRIMARY KEY (idconcepto)
);

CREATE TABLE talones.conceptosbaseguiasprepagadas (
  idconcepto INT,
  rangoinicialkg DOUBLE,
  rangofinalkg DOUBLE,
  maniobra DOUBLE,
  entrega DOUBLE,
  seguro DOUBLE,
  seguroquimico DOUBLE,
  porcefletequimico DOUBLE,
  PRIMARY KEY (idconcepto)
);

CREATE TABLE talones.coordcircuito (
  id BIGINT NOT NULL AUTO_INCREMENT,
  idruta INT,
  asignadoa INT,
  idpersonal INT,
  fechamod DATE,
  PRIMARY KEY (id)
);

CREATE TABLE talones.coremisionesweb (
  folioremision VARCHAR(100),
  bultos INT,
  empaque VARCHAR(100),
  que_contiene VARCHAR(100),
  pesot DOUBLE,
  mts3 DOUBLE,
  pesoe DOUBLE,
  largo DOUBLE,
  ancho DOUBLE,
  alto DOUBLE,
  PRIMARY KEY (folioremision, bultos, empaque, que_contiene)
);

CREATE TABLE talones.cotizacionenviosweb (
  shipmentsid INT NOT NULL AUTO_INCREMENT,
  shipmentnumber INT,
  creatat DATETIME,
  currency INT,
  declaredvalue DOUBLE,
  destinationid INT,
  destinationnamecity VARCHAR(255),
  hasinsurance INT,
  idclientwaybills INT,
  ischemical INT,
  originid INT,
  originnamecity VARCHAR(255),
  percentage DOUBLE,
  quotationtotal DOUBLE,
  servicetype VARCHAR(255),
  totalweight DOUBLE,
  PRIMARY KEY (shipmentsid)
);

CREATE TABLE talones.cotizacionguiasprepagadas (
  idcotizacion INT,
  idcliente INT,
  idmovimiento INT,
  codigopostalorigen VARCHAR(255),
  codigopostaldestino VARCHAR(255),
  quimico INT,
  tipoentrega INT,
  pesokg DOUBLE,
  largo DOUBLE,
  ancho DOUBLE,
  alto DOUBLE,
  pesomercancia DOUBLE,
  totalguias INT,
  regioncporigen VARCHAR(255),
  regioncpdestino VARCHAR(255),
  zona INT,
  flete DOUBLE,
  maniobra DOUBLE,
  entrega DOUBLE,
  cdp DOUBLE,
  seguro DOUBLE,
  costounitario DOUBLE,
  fechaalta DATE,
  horaalta TIME,
  idpersonalsucursal INT,
  idsucursal VARCHAR(255),
  estatus INT,
  idciudadorigen INT,
  idciudaddestino INT,
  idestadodestino VARCHAR(255),
  idestadoorigen VARCHAR(255),
  PRIMARY KEY (idcotizacion, idcliente, idmovimiento)
);

CREATE TABLE talones.cuadre_talones (
  idviaje BIGINT,
  idoficinaviaje VARCHAR(100),
  iddocumento VARCHAR(100),
  fechacuadre DATETIME,
  tipo_cuadre INT,
  idoficinaguia VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idviaje, idoficinaviaje, iddocumento)
);

CREATE TABLE talones.cuerpo_comision_generada (
  idcomision_sucursales INT,
  idoficina VARCHAR(100),
  idpuesto INT,
  idpersonal INT,
  porcentaje DOUBLE,
  n_talones INT,
  importeseguro DOUBLE,
  dolar DOUBLE,
  comision_favor DOUBLE,
  comision_contra DOUBLE,
  diferencia_actual DOUBLE,
  es_jefe INT,
  suc_age INT,
  comision_adicional DOUBLE,
  PRIMARY KEY (idcomision_sucursales, idoficina, idpuesto, idpersonal)
);

CREATE TABLE talones.cuerpo_comision_generada_aux (
  idcomision_sucursales INT,
  idoficina VARCHAR(100),
  idpuesto INT,
  idpersonal INT,
  porcentaje DOUBLE,
  n_talones INT,
  importeseguro DOUBLE,
  dolar DOUBLE,
  comision_favor DOUBLE,
  comision_contra DOUBLE,
  diferencia_actual DOUBLE,
  es_jefe INT,
  suc_age INT,
  comision_adicional DOUBLE,
  PRIMARY KEY (idcomision_sucursales, idoficina, idpuesto, idpersonal)
);

CREATE TABLE talones.cuerpo_ruta (
  idruta INT,
  consecutivo INT,
  tipo INT,
  valor VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  idtipoficha INT,
  PRIMARY KEY (idruta, consecutivo)
);

CREATE TABLE talones.cuerpo_ruta_circuito (
  idruta INT,
  dia INT,
  consecutivo INT,
  horallegada VARCHAR(255),
  horasalida VARCHAR(255),
  fechahoramod DATETIME,
  idpersonal INT,
  diafecha INT,
  serie VARCHAR(100),
  PRIMARY KEY (idruta, dia, consecutivo, serie)
);

CREATE TABLE talones.cuerpo_rutaadicional (
  idruta INT,
  consecutivo INT,
  idpersonaladirigirse INT,
  telefono VARCHAR(255),
  idnextel VARCHAR(255),
  horasviaje INT,
  minutosviaje INT,
  km DOUBLE,
  acopio INT,
  PRIMARY KEY (idruta, consecutivo)
);

CREATE TABLE talones.cuerpoimporteguiascircuitos (
  no_guia VARCHAR(100),
  cla_talon VARCHAR(100),
  importeseguro DOUBLE,
  tiposeguro INT,
  idseguro INT,
  PRIMARY KEY (no_guia, cla_talon)
);

CREATE TABLE talones.cuerpoinventario (
  idinventario BIGINT,
  cla_talon VARCHAR(100),
  idcliente INT,
  idoficinacliente VARCHAR(255),
  conincidencia INT,
  idciudaddestino INT,
  fechaentradaalmacen DATE,
  suma_flete DOUBLE,
  idciudadorigen INT,
  fechadoc DATE,
  horadoc TIME,
  fecharec DATE,
  horarec TIME,
  idbahia INT,
  idzona INT,
  PRIMARY KEY (idinventario, cla_talon)
);

CREATE TABLE talones.cuerpoprecobro (
  idprecobro INT,
  idoficina VARCHAR(100),
  cla_talon VARCHAR(100),
  PRIMARY KEY (idprecobro, idoficina, cla_talon)
);

CREATE TABLE talones.cuerpoprefactura (
  cla_talon VARCHAR(100),
  bultos INT,
  etiquetas INT,
  empaque VARCHAR(100),
  que_contiene VARCHAR(100),
  pesot DOUBLE,
  mts3 DOUBLE,
  pesoe DOUBLE,
  precio DOUBLE,
  noconvenio INT,
  preciocalculado DOUBLE,
  tipocobro INT,
  largo DOUBLE,
  ancho DOUBLE,
  alto DOUBLE,
  pesototal DOUBLE,
  idflete DOUBLE,
  idpromocion INT,
  preciopromocion DOUBLE,
  PRIMARY KEY (cla_talon, bultos, empaque, que_contiene)
);

CREATE TABLE talones.cuerpoprefacturasrecibidasbimbo (
  secuencia INT,
  idprefactura BIGINT,
  numfact VARCHAR(255),
  numlinint VARCHAR(255),
  tipolinea VARCHAR(255),
  unidadmedida VARCHAR(255),
  descripcion VARCHAR(255),
  planta VARCHAR(255),
  remision VARCHAR(255),
  ordencompra VARCHAR(255),
  receipt VARCHAR(255),
  cantidad INT,
  precio DOUBLE,
  importelinea DOUBLE,
  `release` VARCHAR(255),
  PRIMARY KEY (secuencia, idprefactura)
);

CREATE TABLE talones.descuentosguiasprepagadas (
  iddescuento INT NOT NULL AUTO_INCREMENT,
  rangoinicial INT,
  rangofinal INT,
  porcenajedescuento DOUBLE,
  estatus INT,
  fechaalta DATE,
  PRIMARY KEY (iddescuento)
);

CREATE TABLE talones.destinosespeciales (
  idviaje BIGINT,
  idoficina VARCHAR(100),
  destino VARCHAR(100),
  tipo INT,
  recargar INT,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  cita DATETIME,
  visitada INT,
  porcentajenormal DOUBLE,
  porcentajeocurre DOUBLE,
  porcentajequimico DOUBLE,
  idoficinadestino VARCHAR(255),
  tipoguia INT,
  PRIMARY KEY (idviaje, idoficina, destino, tipo)
);

CREATE TABLE talones.destinosviaje (
  idviaje BIGINT,
  idoficina VARCHAR(100),
  destino VARCHAR(255),
  tipo INT,
  recargar INT,
  estatus INT,
  consecutivo INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  cita DATETIME,
  PRIMARY KEY (idviaje, idoficina, consecutivo)
);

CREATE TABLE talones.det_comisiones_embalaje (
  id INT NOT NULL AUTO_INCREMENT,
  idpersonal_comision INT,
  id_puesto INT,
  porcentaje_bono INT,
  idoficina INT,
  total_talones INT,
  subtotal DOUBLE,
  comision DOUBLE,
  total_talones_ant INT,
  subtotal_ant DOUBLE,
  comision_ant DOUBLE,
  id_comisiones_embalaje INT,
  PRIMARY KEY (id)
);

CREATE TABLE talones.det_kilometros_viajes (
  idviaje BIGINT,
  idoficina VARCHAR(100),
  idciudad INT,
  consecutivo INT,
  kilometros INT,
  importe_efectivo DOUBLE,
  idpreliquidacion INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idviaje, idoficina, consecutivo)
);

CREATE TABLE talones.det_kilometros_viajes_gastosmin (
  idviaje BIGINT,
  idoficina VARCHAR(100),
  idciudad INT,
  consecutivo INT,
  kilometros INT,
  importe_efectivo DOUBLE,
  idpreliquidacion INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idviaje, idoficina, consecutivo)
);

CREATE TABLE talones.detaautorizacion_sesionalmacen (
  iddetaautorizacion_sesion BIGINT,
  idautorizacion_sesion BIGINT,
  idoficina VARCHAR(100),
  no_guia VARCHAR(255),
  cla_talon VARCHAR(255),
  origen_talon INT,
  destino_talon INT,
  tiposervicio INT,
  materialpeligroso INT,
  ajuste_talon DOUBLE,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (iddetaautorizacion_sesion, idautorizacion_sesion, idoficina)
);

CREATE TABLE talones.detaclaveprod_unidad_sat (
  iddetaclaveprod_unidad INT NOT NULL AUTO_INCREMENT,
  idcampo_talon INT,
  desc_detaclaves VARCHAR(255),
  idclaveprodserv_sat INT,
  idclaveunidad_sat INT,
  descclaveprodserv_sat VARCHAR(255),
  descclaveunidad_sat VARCHAR(255),
  idempresa INT,
  idtipo_servicio INT,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (iddetaclaveprod_unidad)
);

CREATE TABLE talones.detaco (
  cla_talon VARCHAR(100),
  bultos INT,
  empaque VARCHAR(100),
  que_contiene VARCHAR(100),
  peso_total DOUBLE,
  flete DOUBLE,
  idpromocion INT,
  preciopromocion DOUBLE,
  preciosinpromocion DOUBLE,
  PRIMARY KEY (cla_talon, bultos, empaque, que_contiene)
);

CREATE TABLE talones.detalle_decomiso (
  cla_talon VARCHAR(100),
  instancia VARCHAR(255),
  nombre VARCHAR(255),
  identificacion VARCHAR(255),
  puesto VARCHAR(255),
  tipo_veh VARCHAR(255),
  color VARCHAR(255),
  placas VARCHAR(255),
  unidad VARCHAR(255),
  observacion VARCHAR(255),
  PRIMARY KEY (cla_talon)
);

CREATE TABLE talones.detalle_documentospendientes_sustituciones (
  iddocumentopendiente INT,
  idoficina VARCHAR(100),
  folio VARCHAR(255),
  idmotivo_sustitucion INT,
  observaciones VARCHAR(255),
  totalrebaje DOUBLE,
  idpersonal_aut INT,
  fecha DATE,
  hora TIME,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (iddocumentopendiente, idoficina)
);

CREATE TABLE talones.detalleautorizacionviajes (
  idpersonalautoriza INT,
  folioviaje VARCHAR(100),
  idunidad INT,
  idtipounidad INT,
  operador INT,
  motivo VARCHAR(255),
  idcausa INT,
  observacion VARCHAR(255),
  fecha DATE,
  hora TIME,
  idpersonalsolicita INT,
  idoficinasolicita VARCHAR(255),
  PRIMARY KEY (folioviaje, fecha, hora)
);

CREATE TABLE talones.detallebonosmensuales (
  idbonomensual BIGINT,
  idpersonal INT,
  idpuesto INT,
  unidadescarga INT,
  atiempocarga INT,
  tardecarga INT,
  porcentajecarga DOUBLE,
  unidadesdescarga INT,
  atiempodescarga INT,
  tardedescarga INT,
  porcentajedescarga DOUBLE,
  incidencias INT,
  faltas INT,
  limpieza INT,
  estatus_obs INT,
  pagototal DOUBLE,
  comentarios VARCHAR(255),
  tarjeta VARCHAR(255),
  idbanco INT,
  idtipotarjeta INT,
  PRIMARY KEY (idbonomensual, idpersonal)
);

CREATE TABLE talones.detallecompraguiasprepagadas (
  idcompra INT,
  idguia INT,
  folioguia VARCHAR(255),
  cla_talon VARCHAR(255),
  tipoentrega INT,
  pesomercancia DOUBLE,
  zona INT,
  flete DOUBLE,
  maniobra DOUBLE,
  entrega DOUBLE,
  cdp DOUBLE,
  seguro DOUBLE,
  quimico INT,
  idsucursalrecupera VARCHAR(255),
  rfcremitente VARCHAR(255),
  razonsocialremitente VARCHAR(255),
  apepaternoremitente VARCHAR(255),
  apematernoremitente VARCHAR(255),
  nombreremitente VARCHAR(255),
  calleremitente VARCHAR(255),
  noexteriorremitente VARCHAR(255),
  nointeriorremitente VARCHAR(255),
  coloniaremitente VARCHAR(255),
  delegacionremitente VARCHAR(255),
  cpremitente VARCHAR(255),
  idciudadremitente INT,
  telefonoremitente VARCHAR(255),
  rfcdestinatario VARCHAR(255),
  razonsocialdestinatario VARCHAR(255),
  apepaternodestinatario VARCHAR(255),
  apematernodestinatario VARCHAR(255),
  nombredestinatario VARCHAR(255),
  calledestinatario VARCHAR(255),
  noexteriordestinatario VARCHAR(255),
  nointeriordestinatario VARCHAR(255),
  coloniadestinatario VARCHAR(255),
  delegaciondestinatario VARCHAR(255),
  cpdestinatario VARCHAR(255),
  idciudaddestinatario INT,
  telefonodestinatario VARCHAR(255),
  idestadodestinatario INT,
  idestadoremitente INT,
  valordeclarado DOUBLE,
  pesokg DOUBLE,
  largo DOUBLE,
  ancho DOUBLE,
  alto DOUBLE,
  excedentetalon DOUBLE,
  cla_talonexcedente VARCHAR(255),
  idpoliza INT,
  pesocliente DOUBLE,
  largocliente DOUBLE,
  altocliente DOUBLE,
  anchocliente DOUBLE,
  impresion INT,
  enviocorreo INT,
  ctacorreoaplicada VARCHAR(255),
  reimpresion INT,
  idpersonalreimprime INT,
  fechareimprime DATE,
  horareimprime TIME,
  subtotal DOUBLE,
  iva DOUBLE,
  retencion DOUBLE,
  total DOUBLE,
  PRIMARY KEY (idcompra, idguia)
);

CREATE TABLE talones.detalleinventario (
  iddetalleinventario BIGINT NOT NULL AUTO_INCREMENT,
  idinventario BIGINT,
  cla_talon VARCHAR(255),
  bultos INT,
  empaque VARCHAR(255),
  que_contiene VARCHAR(255),
  bultosauditados INT,
  bultoscapturados INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  observaciones VARCHAR(255),
  idcategoria_detinventario INT,
  PRIMARY KEY (iddetalleinventario)
);

CREATE TABLE talones.detalleinventario_auditoria (
  idinventario BIGINT,
  cla_talon VARCHAR(100),
  fechadoc DATE,
  tipopago INT,
  remitente VARCHAR(255),
  iddestino INT,
  importetotal DOUBLE,
  totalbultos INT,
  contenido VARCHAR(255),
  en_almacen INT,
  en_ocurre INT,
  en_sobrantedevolucion INT,
  en_depuratalon INT,
  en_otraslineas INT,
  idarearesp_invauditoria INT,
  estatus_aclaracion INT,
  observaciones VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idinventario, cla_talon)
);

CREATE TABLE talones.detalleinventariobulto (
  iddetalleinventario BIGINT NOT NULL AUTO_INCREMENT,
  idinventario BIGINT,
  cla_talon VARCHAR(255),
  bultos INT,
  empaque VARCHAR(255),
  que_contiene VARCHAR(255),
  bultosauditados INT,
  bultoscapturados INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  observaciones VARCHAR(255),
  idcategoria_detinventario INT,
  PRIMARY KEY (iddetalleinventario)
);

CREATE TABLE talones.detallescotizacionenviosweb (
  shipmentsid INT NOT NULL AUTO_INCREMENT,
  shipmentnumber INT,
  contents VARCHAR(255),
  height DOUBLE,
  large DOUBLE,
  packingid INT,
  pieces INT,
  weight DOUBLE,
  width DOUBLE,
  flete DOUBLE,
  seguro DOUBLE,
  capufe DOUBLE,
  recoleccion DOUBLE,
  entrega DOUBLE,
  maniobras DOUBLE,
  cdp DOUBLE,
  ferry DOUBLE,
  cita DOUBLE,
  otros DOUBLE,
  subtotal DOUBLE,
  iva DOUBLE,
  retiva DOUBLE,
  linea DOUBLE,
  estatus DOUBLE,
  auxsubtotal DOUBLE,
  tipoflete INT,
  idautcomp INT,
  total DOUBLE,
  PRIMARY KEY (shipmentsid)
);

CREATE TABLE talones.detarecepcion_mensajeria (
  no_guia VARCHAR(100),
  cla_talon VARCHAR(100),
  estatus INT,
  observaciones VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (no_guia, cla_talon)
);

CREATE TABLE talones.detaremisionesweb (
  folioremision VARCHAR(100),
  idoficina VARCHAR(255),
  idpersonal INT,
  PRIMARY KEY (folioremision)
);

CREATE TABLE talones.detarmadodeviajes_central (
  idoficina VARCHAR(255),
  idarmado INT,
  cla_talon VARCHAR(100),
  fechadoc DATE,
  oficinadoc VARCHAR(255),
  remitente VARCHAR(255),
  destinatario VARCHAR(255),
  destinotalon INT,
  bultos INT,
  peso DOUBLE,
  contiene VARCHAR(255),
  esocurre VARCHAR(255),
  suma_flete DOUBLE,
  recoleccion DOUBLE,
  maniobras DOUBLE,
  cdp DOUBLE,
  total DOUBLE,
  fleteajustado DOUBLE,
  recoleccionajustado DOUBLE,
  maniobrasajustado DOUBLE,
  cdpajustado DOUBLE,
  totalajustado DOUBLE,
  no_guia VARCHAR(255),
  tipoguia INT,
  unidad INT,
  idtipounidad INT,
  oficinaguia VARCHAR(255),
  fechaingresobodega DATE,
  idzona INT,
  oficinazona VARCHAR(255),
  ciudadzona INT,
  idzonaviaje INT,
  oficinazonaviaje VARCHAR(255),
  ciudadzonaviaje INT,
  almacen INT,
  estatusviaje INT,
  deptocapturo INT,
  deptocapturoviaje INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  coloniadestino VARCHAR(255),
  cpdestino VARCHAR(255),
  conquimico INT,
  idbahia INT,
  tipozona INT,
  tipozonaviaje INT,
  idsubzona INT,
  idsubzonaviaje INT,
  coordenada VARCHAR(255),
  enalmacen INT,
  tipo_guia INT,
  PRIMARY KEY (idarmado, cla_talon)
);

CREATE TABLE talones.detarmadodeviajes_central2 (
  idoficina VARCHAR(100),
  idarmado INT,
  cla_talon VARCHAR(100),
  fechadoc DATE,
  oficinadoc VARCHAR(255),
  remitente VARCHAR(255),
  destinatario VARCHAR(255),
  destinotalon INT,
  bultos INT,
  peso DOUBLE,
  contiene VARCHAR(255),
  esocurre VARCHAR(255),
  suma_flete DOUBLE,
  recoleccion DOUBLE,
  maniobras DOUBLE,
  cdp DOUBLE,
  total DOUBLE,
  fleteajustado DOUBLE,
  recoleccionajustado DOUBLE,
  maniobrasajustado DOUBLE,
  cdpajustado DOUBLE,
  totalajustado DOUBLE,
  no_guia VARCHAR(255),
  tipoguia INT,
  unidad INT,
  idtipounidad INT,
  oficinaguia VARCHAR(255),
  fechaingresobodega DATE,
  idzona INT,
  oficinazona VARCHAR(255),
  ciudadzona INT,
  idzonaviaje INT,
  oficinazonaviaje VARCHAR(255),
  ciudadzonaviaje INT,
  almacen INT,
  estatusviaje INT,
  deptocapturo INT,
  deptocapturoviaje INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  coloniadestino VARCHAR(255),
  cpdestino VARCHAR(255),
  conquimico INT,
  idbahia INT,
  tipozona INT,
  tipozonaviaje INT,
  idsubzona INT,
  idsubzonaviaje INT,
  coordenada VARCHAR(255),
  enalmacen INT,
  tipo_guia INT,
  idoficinadestino VARCHAR(255),
  idoficinaajusta VARCHAR(255),
  idoficinaviaje VARCHAR(255),
  idviaje BIGINT,
  guia_viaje VARCHAR(255),
  idoficinaguia VARCHAR(255),
  tabla_talon VARCHAR(255),
  tipoguia_viaje INT,
  porcentajeajuste DOUBLE,
  idoficinaocurre VARCHAR(255),
  tp_dc INT,
  agenciade VARCHAR(255),
  PRIMARY KEY (idoficina, cla_talon)
);

CREATE TABLE talones.detarmadodeviajes_central_anterior (
  idoficina VARCHAR(100),
  idarmado INT,
  cla_talon VARCHAR(100),
  fechadoc DATE,
  oficinadoc VARCHAR(255),
  remitente VARCHAR(255),
  destinatario VARCHAR(255),
  destinotalon INT,
  bultos INT,
  peso DOUBLE,
  contiene VARCHAR(255),
  esocurre VARCHAR(255),
  suma_flete DOUBLE,
  recoleccion DOUBLE,
  maniobras DOUBLE,
  cdp DOUBLE,
  total DOUBLE,
  fleteajustado DOUBLE,
  recoleccionajustado DOUBLE,
  maniobrasajustado DOUBLE,
  cdpajustado DOUBLE,
  totalajustado DOUBLE,
  no_guia VARCHAR(255),
  tipoguia INT,
  unidad INT,
  idtipounidad INT,
  oficinaguia VARCHAR(255),
  fechaingresobodega DATE,
  idzona INT,
  oficinazona VARCHAR(255),
  ciudadzona INT,
  idzonaviaje INT,
  oficinazonaviaje VARCHAR(255),
  ciudadzonaviaje INT,
  almacen INT,
  estatusviaje INT,
  deptocapturo INT,
  deptocapturoviaje INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  coloniadestino VARCHAR(255),
  cpdestino VARCHAR(255),
  conquimico INT,
  idbahia INT,
  tipozona INT,
  tipozonaviaje INT,
  idsubzona INT,
  idsubzonaviaje INT,
  coordenada VARCHAR(255),
  enalmacen INT,
  tipo_guia INT,
  idoficinadestino VARCHAR(255),
  idoficinaajusta VARCHAR(255),
  idoficinaviaje VARCHAR(255),
  idviaje BIGINT,
  guia_viaje VARCHAR(255),
  idoficinaguia VARCHAR(255),
  tabla_talon VARCHAR(255),
  tipoguia_viaje INT,
  porcentajeajuste DOUBLE,
  idoficinaocurre VARCHAR(255),
  tp_dc INT,
  agenciade VARCHAR(255),
  idclasificaciondoc INT,
  poliza VARCHAR(255),
  idofiservinterno VARCHAR(255),
  tipoguia_agencia INT,
  PRIMARY KEY (idoficina, cla_talon)
);

CREATE TABLE talones.detarmadodeviajeshistorico (
  idarmado INT,
  cla_talon VARCHAR(100),
  fechadoc DATE,
  oficinadoc VARCHAR(255),
  remitente VARCHAR(255),
  destinatario VARCHAR(255),
  destinotalon INT,
  bultos INT,
  peso DOUBLE,
  contiene VARCHAR(255),
  esocurre VARCHAR(255),
  suma_flete DOUBLE,
  recoleccion DOUBLE,
  maniobras DOUBLE,
  cdp DOUBLE,
  total DOUBLE,
  fleteajustado DOUBLE,
  recoleccionajustado DOUBLE,
  maniobrasajustado DOUBLE,
  cdpajustado DOUBLE,
  totalajustado DOUBLE,
  no_guia VARCHAR(255),
  tipoguia INT,
  unidad INT,
  idtipounidad INT,
  oficinaguia VARCHAR(255),
  fechaingresobodega DATE,
  idzona INT,
  oficinazona VARCHAR(255),
  ciudadzona INT,
  idzonaviaje INT,
  oficinazonaviaje VARCHAR(255),
  ciudadzonaviaje INT,
  almacen INT,
  estatusviaje INT,
  deptocapturo INT,
  deptocapturoviaje INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  estatus INT,
  coloniadestino VARCHAR(255),
  cpdestino VARCHAR(255),
  conquimico INT,
  idbahia INT,
  tipozona INT,
  tipozonaviaje INT,
  idsubzona INT,
  idsubzonaviaje INT,
  coordenada VARCHAR(255),
  PRIMARY KEY (idarmado, cla_talon, fechamod, horamod)
);

CREATE TABLE talones.detasolicita_autorizaciontalon (
  iddetaautorizacion BIGINT,
  idautorizacion BIGINT,
  idoficina VARCHAR(100),
  cla_talon VARCHAR(255),
  estatus INT,
  seguimiento INT,
  PRIMARY KEY (iddetaautorizacion, idautorizacion, idoficina)
);

CREATE TABLE talones.detatr (
  cla_talon VARCHAR(100),
  idpersonalcotiza INT,
  idpersonalrecibe INT,
  porcentaje DOUBLE,
  importeporcentaje DOUBLE,
  idcotizacion VARCHAR(255),
  fechacita DATETIME,
  motivocancelacion INT,
  metodopago VARCHAR(255),
  nocuentapago VARCHAR(255),
  materialpeligroso INT,
  tiposeguro INT,
  moduloelaboracion INT,
  km DOUBLE,
  idtiporecorrido INT,
  kmtiporecorrido DOUBLE,
  facturado INT,
  porcquimico DOUBLE,
  etiseguro VARCHAR(255),
  idseguro INT,
  tiposervicio INT,
  idtipomaniobra INT,
  viajepasaliquidar INT,
  especificacionescarga VARCHAR(255),
  horariopaqueteria VARCHAR(255),
  horariocompleto VARCHAR(255),
  condicionesespeciales VARCHAR(255),
  polizacautivo VARCHAR(255),
  obsmaniobras VARCHAR(255),
  otrosdatos VARCHAR(255),
  coloniazonificacion VARCHAR(255),
  cpzonificacion VARCHAR(255),
  serviciotalon INT,
  remision_electronica VARCHAR(255),
  etiiva VARCHAR(255),
  PRIMARY KEY (cla_talon)
);

CREATE TABLE talones.detev (
  cla_talon VARCHAR(100),
  idevidencia INT,
  valor VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (cla_talon, idevidencia)
);

CREATE TABLE talones.documentoscfdi (
  iddocumento VARCHAR(100),
  xml VARCHAR(255),
  foliosat VARCHAR(255),
  fecha DATE,
  hora TIME,
  tipodocumento INT,
  PRIMARY KEY (iddocumento)
);

CREATE TABLE talones.eliminados_almacen (
  cla_talon VARCHAR(100),
  idoficina_eliminado VARCHAR(100),
  fecha_eliminacion DATE,
  hora_eliminacion TIME,
  tipo_eliminacion INT,
  PRIMARY KEY (cla_talon, idoficina_eliminado)
);

CREATE TABLE talones.encargadoplaza (
  idencargado INT,
  idplazadirectorio INT,
  idruta INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  observaciones VARCHAR(255),
  PRIMARY KEY (idencargado, idplazadirectorio, idruta)
);

CREATE TABLE talones.envio_oficinas (
  idprograma INT,
  idoficina VARCHAR(100),
  fechaenvio DATE,
  horaenvio TIME,
  mensaje VARCHAR(255),
  horainicial TIME,
  horafinal TIME,
  intervalo INT,
  fechaverifico DATE,
  horaverifico TIME,
  ip_envia VARCHAR(255),
  PRIMARY KEY (idprograma, idoficina)
);

CREATE TABLE talones.errores3dsecure (
  iderror INT NOT NULL AUTO_INCREMENT,
  error INT,
  descripcion VARCHAR(255),
  PRIMARY KEY (iderror)
);

CREATE TABLE talones.errorespayworks (
  iderror INT NOT NULL AUTO_INCREMENT,
  error VARCHAR(255),
  descripcion VARCHAR(255),
  PRIMARY KEY (iderror)
);

CREATE TABLE talones.estatus (
  idstatus INT,
  nombre VARCHAR(255),
  descripcion VARCHAR(255),
  PRIMARY KEY (idstatus)
);

CREATE TABLE talones.estatusalmacenistas (
  idestatusalmacenista BIGINT NOT NULL AUTO_INCREMENT,
  idbonomensual BIGINT,
  idpersonal INT,
  tipo INT,
  fecha DATE,
  hora TIME,
  fecharegistro DATE,
  PRIMARY KEY (idestatusalmacenista)
);

CREATE TABLE talones.estatusaplica_ajuste (
  idestatus INT,
  descripcion VARCHAR(255),
  sistema INT,
  PRIMARY KEY (idestatus)
);

CREATE TABLE talones.estatusbonosmensuales (
  idestatus INT,
  tipo INT,
  nombre VARCHAR(255),
  descripcion VARCHAR(255),
  estatus INT,
  PRIMARY KEY (idestatus, tipo)
);

CREATE TABLE talones.estatusviajes (
  idestatusviajes INT,
  nombre VARCHAR(255),
  descripcion VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (idestatusviajes)
);

CREATE TABLE talones.ev0121 (
  cla_talon VARCHAR(100),
  idevidencia INT,
  valor VARCHAR(255),
  PRIMARY KEY (cla_talon, idevidencia)
);

CREATE TABLE talones.evidencias_documentospendientes_sustituciones (
  idevidencia INT NOT NULL AUTO_INCREMENT,
  iddocumentopendiente INT,
  idoficina VARCHAR(255),
  url VARCHAR(255),
  estatus INT,
  nombre VARCHAR(255),
  PRIMARY KEY (idevidencia)
);

CREATE TABLE talones.evidenciasguia0121 (
  no_guia VARCHAR(100),
  ruta VARCHAR(100),
  fecha DATE,
  hora TIME,
  noevidencia INT,
  PRIMARY KEY (no_guia, ruta)
);

CREATE TABLE talones.facesp (
  rfcorigen VARCHAR(255),
  ruta VARCHAR(255),
  remision VARCHAR(100),
  numdestinatario INT,
  numpares INT,
  nomdestino VARCHAR(255),
  sucursal VARCHAR(255),
  calledestino VARCHAR(255),
  coloniadestino VARCHAR(255),
  cpdestino VARCHAR(255),
  teldestino VARCHAR(255),
  ciudaddestino VARCHAR(255),
  estadodestino VARCHAR(255),
  numcajas INT,
  rfcdestino VARCHAR(255),
  poliza VARCHAR(255),
  fecha DATE,
  cla_talon VARCHAR(255),
  noextdest VARCHAR(255),
  nointdest VARCHAR(255),
  observaciones VARCHAR(255),
  idpersonaldoc INT,
  fechadoc DATE,
  horadoc TIME,
  idrecoleccion INT,
  idcliente INT,
  idoficinacte VARCHAR(100),
  idoficinarecoleccion VARCHAR(255),
  ocurre INT,
  idoficinaocurre VARCHAR(255),
  tipopago INT,
  idfacesp INT,
  idoficinaprocesa VARCHAR(255),
  PRIMARY KEY (remision, idcliente, idoficinacte)
);

CREATE TABLE talones.fichatecnica (
  idruta INT,
  numerocircuito INT,
  idtipocircuito INT,
  idtipoficha INT,
  idresponsable INT,
  version INT,
  fechainicio DATE,
  fechahoramod DATETIME,
  tipounidad INT,
  idoficina VARCHAR(255),
  fleteoptimo DOUBLE,
  esquemadepago INT,
  observaciones VARCHAR(255),
  observacionestiempos VARCHAR(255),
  observacionesajustes VARCHAR(255),
  observacioneshistorico VARCHAR(255),
  publicado INT,
  observacioneszonificacion VARCHAR(255),
  fletemaximo DOUBLE,
  fleteminimo DOUBLE,
  talonesoptimos INT,
  serie VARCHAR(100),
  ferry DOUBLE,
  generaviaticos INT,
  generacasetas INT,
  generadiesel INT,
  idcatalogo_viajes INT,
  tipomercancia INT,
  PRIMARY KEY (idruta, serie)
);

CREATE TABLE talones.firmasguias (
  idviaje BIGINT,
  idoficinaviaje VARCHAR(100),
  idoficina VARCHAR(100),
  consecutivo INT,
  firmaoperador VARCHAR(255),
  idpersonalsolicitafirma INT,
  PRIMARY KEY (idviaje, idoficinaviaje, idoficina, consecutivo)
);

CREATE TABLE talones.folios (
  idfolio INT NOT NULL AUTO_INCREMENT,
  nofolio VARCHAR(255),
  idoficina VARCHAR(255),
  tipo INT,
  serie VARCHAR(255),
  foliofinal VARCHAR(255),
  idoficinareal VARCHAR(255),
  noaprobacion INT,
  anoaprobacion INT,
  no_certificado VARCHAR(255),
  fecha_inicial_cert DATETIME,
  fecha_final_cert DATETIME,
  folioinicial VARCHAR(255),
  PRIMARY KEY (idfolio)
);

CREATE TABLE talones.foliosguias (
  idfolio INT NOT NULL AUTO_INCREMENT,
  nofolio VARCHAR(255),
  idoficina VARCHAR(100),
  tipo INT,
  PRIMARY KEY (idfolio, idoficina)
);

CREATE TABLE talones.foliosmaniobras (
  idoficina VARCHAR(100),
  tipomaniobra INT,
  consecutivo INT,
  anio INT,
  PRIMARY KEY (idoficina, tipomaniobra)
);

CREATE TABLE talones.foliosmaniobras_especiales (
  idoficina VARCHAR(100),
  tipomaniobra INT,
  consecutivo INT,
  anio INT,
  PRIMARY KEY (idoficina, tipomaniobra)
);

CREATE TABLE talones.foliostmp (
  cla_talon VARCHAR(100),
  idoficina VARCHAR(100),
  serie VARCHAR(255),
  PRIMARY KEY (cla_talon, idoficina)
);

CREATE TABLE talones.formapagofactura (
  cla_talon VARCHAR(100),
  idtipometodopago INT,
  monto DOUBLE,
  tipopago INT,
  idbanco INT,
  PRIMARY KEY (cla_talon, idtipometodopago)
);

CREATE TABLE talones.gratificacion_guias (
  no_guia VARCHAR(100),
  idviaje INT,
  idoficinaviaje VARCHAR(255),
  importemaniobras_guia DOUBLE,
  importegratificacion_guia DOUBLE,
  importegratificacionliq_guia DOUBLE,
  porcgratificacion DOUBLE,
  idliquidacion INT,
  anioliq INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  importemaniobras_liq DOUBLE,
  observaciones VARCHAR(255),
  PRIMARY KEY (no_guia)
);

CREATE TABLE talones.gu0121 (
  no_guia VARCHAR(100),
  unidad VARCHAR(255),
  placas VARCHAR(255),
  idoperador INT,
  remolque INT,
  origen INT,
  destino INT,
  despacho VARCHAR(255),
  idpersonal INT,
  idoficina VARCHAR(255),
  moneda INT,
  conversion DOUBLE,
  fecha DATE,
  hora TIME,
  status INT,
  idcliente INT,
  idproducto INT,
  cita DATETIME,
  tipounidad INT,
  PRIMARY KEY (no_guia)
);

CREATE TABLE talones.guia_catalogo_viajes (
  idcatalogo_viajes INT,
  idtipoguia INT,
  estatus INT,
  observaciones VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcatalogo_viajes, idtipoguia)
);

CREATE TABLE talones.guia_moneda (
  no_guia VARCHAR(100),
  moneda INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (no_guia)
);

CREATE TABLE talones.guia_tipo (
  no_guia VARCHAR(100),
  idtipoguia INT,
  PRIMARY KEY (no_guia)
);

CREATE TABLE talones.guias (
  no_guia VARCHAR(100),
  tabla VARCHAR(255),
  unidad VARCHAR(255),
  status INT,
  idliquidacion INT,
  anioliq INT,
  PRIMARY KEY (no_guia)
);

CREATE TABLE talones.guias_traslado (
  no_guia VARCHAR(100),
  tabla VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (no_guia)
);

CREATE TABLE talones.guiasporbodeguero (
  no_guia VARCHAR(100),
  status INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  noeconomico VARCHAR(255),
  tipoguia INT,
  PRIMARY KEY (no_guia)
);

CREATE TABLE talones.guiasporestibador (
  no_guia VARCHAR(100),
  idpersonal INT,
  PRIMARY KEY (no_guia, idpersonal)
);

CREATE TABLE talones.guiasremo (
  indice INT,
  no_guia VARCHAR(100),
  tabla VARCHAR(255),
  unidad INT,
  estatus INT,
  fecha DATE,
  hora TIME,
  semaforo INT,
  PRIMARY KEY (indice, no_guia)
);

CREATE TABLE talones.guiaviaje (
  idviaje BIGINT,
  idoficina VARCHAR(100),
  no_guia VARCHAR(100),
  idoficinaguia VARCHAR(255),
  estatusguia INT,
  consecutivo INT,
  impresionpreguia INT,
  impresionguia INT,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  totalguia DOUBLE,
  idoficinadeposito VARCHAR(255),
  totaldeposito DOUBLE,
  operacionguia INT,
  idoficinadestino VARCHAR(255),
  visitada INT,
  PRIMARY KEY (idviaje, idoficina, no_guia)
);

CREATE TABLE talones.historico_talones_comision (
  idhistorico_talon_comision INT NOT NULL AUTO_INCREMENT,
  idoficina VARCHAR(100),
  idpuesto INT,
  idpersonal INT,
  cla_talon VARCHAR(100),
  porcentaje DOUBLE,
  idcomision_sucursales INT,
  tp_dc INT,
  importeseguro DOUBLE,
  dolar DOUBLE,
  idpersonalmod INT,
  fechahoramod DATETIME,
  estatus INT,
  aplica_comision INT,
  PRIMARY KEY (idhistorico_talon_comision, idoficina, idpuesto, idpersonal, cla_talon, porcentaje, idcomision_sucursales, tp_dc, importeseguro, dolar)
);

CREATE TABLE talones.historico_talones_comision_aux (
  idhistorico_talon_comision INT NOT NULL AUTO_INCREMENT,
  idoficina VARCHAR(100),
  idpuesto INT,
  idpersonal INT,
  cla_talon VARCHAR(100),
  porcentaje DOUBLE,
  idcomision_sucursales INT,
  tp_dc INT,
  importeseguro DOUBLE,
  dolar DOUBLE,
  idpersonalmod INT,
  fechahoramod DATETIME,
  estatus INT,
  aplica_comision INT,
  PRIMARY KEY (idhistorico_talon_comision, idoficina, idpuesto, idpersonal, cla_talon, porcentaje, idcomision_sucursales, tp_dc, importeseguro, dolar)
);

CREATE TABLE talones.historico_talones_comision_cancelados (
  idhistorico_talon_comision_cancelado INT NOT NULL AUTO_INCREMENT,
  cla_talon VARCHAR(100),
  idcomision_sucursales INT,
  idpersonalmod INT,
  fechahoramod DATETIME,
  estatus INT,
  PRIMARY KEY (idhistorico_talon_comision_cancelado, cla_talon, idcomision_sucursales)
);

CREATE TABLE talones.historico_vueltas_ruta (
  idruta INT,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idruta)
);

CREATE TABLE talones.historicoeliminacionreporte (
  ideliminacion INT NOT NULL AUTO_INCREMENT,
  ip VARCHAR(255),
  idpersonal INT,
  idreporte INT,
  mes INT,
  numerocircuito INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (ideliminacion)
);

CREATE TABLE talones.importeguias (
  no_guia VARCHAR(100),
  totalflete DOUBLE,
  totalseguro DOUBLE,
  totalcapufe DOUBLE,
  totalrecoleccion DOUBLE,
  totalentrega DOUBLE,
  totalmaniobras DOUBLE,
  totalcdp DOUBLE,
  totalferry DOUBLE,
  totaldescuento DOUBLE,
  totalolrvc DOUBLE,
  totalotros DOUBLE,
  totalgps DOUBLE,
  totalsubtotal DOUBLE,
  totaliva DOUBLE,
  totalretencion DOUBLE,
  totalotraslineas DOUBLE,
  totaltotal DOUBLE,
  totalvalordeclarado DOUBLE,
  totalbultos INT,
  totalpeso DOUBLE,
  totaldetalones INT,
  totaldetalonesocurre INT,
  escompleto INT,
  liquidable INT,
  flete_operador DOUBLE,
  PRIMARY KEY (no_guia)
);

CREATE TABLE talones.importeguiascircuitos (
  no_guia VARCHAR(100),
  totalflete DOUBLE,
  totalseguro DOUBLE,
  totalcapufe DOUBLE,
  totalrecoleccion DOUBLE,
  totalentrega DOUBLE,
  totalmaniobras DOUBLE,
  totalcdp DOUBLE,
  totalferry DOUBLE,
  totaldescuento DOUBLE,
  totalolrvc DOUBLE,
  totalotros DOUBLE,
  totalgps DOUBLE,
  totalsubtotal DOUBLE,
  totaliva DOUBLE,
  totalretencion DOUBLE,
  totalotraslineas DOUBLE,
  totaltotal DOUBLE,
  totalvalordeclarado DOUBLE,
  totalbultos INT,
  totalpeso DOUBLE,
  totaldetalones INT,
  totaldetalonesocurre INT,
  escompleto INT,
  liquidable INT,
  flete_operador DOUBLE,
  PRIMARY KEY (no_guia)
);

CREATE TABLE talones.importesbase_gastos_viaje (
  idviaje BIGINT,
  idoficina VARCHAR(100),
  excedente DOUBLE,
  creditod DOUBLE,
  creditoe DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  importeredondeo DOUBLE,
  PRIMARY KEY (idviaje, idoficina)
);

CREATE TABLE talones.importesbase_gastosminimos_viaje (
  idviaje BIGINT,
  idoficina VARCHAR(100),
  excedente DOUBLE,
  creditod DOUBLE,
  creditoe DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  importeredondeo DOUBLE,
  PRIMARY KEY (idviaje, idoficina)
);

CREATE TABLE talones.importescomision_agencia (
  idoficina VARCHAR(100),
  mes INT,
  anio INT,
  ventaacumulada DOUBLE,
  incentivo DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idoficina, mes, anio)
);

CREATE TABLE talones.impresionbitacora_tipoviaje (
  idimpresion INT NOT NULL AUTO_INCREMENT,
  idcatalogo_viajes INT,
  PRIMARY KEY (idimpresion, idcatalogo_viajes)
);

CREATE TABLE talones.impresiones (
  cla_talon VARCHAR(100),
  tabla VARCHAR(255),
  impresora INT,
  tipo INT,
  PRIMARY KEY (cla_talon, impresora, tipo)
);

CREATE TABLE talones.impresionespendientescfdi (
  cla_talon VARCHAR(100),
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (cla_talon)
);

CREATE TABLE talones.impuestos (
  idimpuesto INT,
  nombre VARCHAR(255),
  porcentaje DOUBLE,
  signo VARCHAR(255),
  PRIMARY KEY (idimpuesto)
);

CREATE TABLE talones.incidencia_co (
  idincidencia_co BIGINT NOT NULL AUTO_INCREMENT,
  folio VARCHAR(255),
  cla_talon VARCHAR(255),
  idtipo_incidencia INT,
  idindice_co INT,
  idmotivo_incidencia BIGINT,
  bultos INT,
  estatus INT,
  fecha DATE,
  hora TIME,
  fechacierre DATE,
  horacierre TIME,
  idpersonal INT,
  etiqueta INT,
  empaque VARCHAR(255),
  etiquetas_faltantes VARCHAR(255),
  observaciones VARCHAR(255),
  PRIMARY KEY (idincidencia_co)
);

CREATE TABLE talones.incidencia_responsable (
  incidencia_co BIGINT,
  idpersonal INT,
  tipo INT,
  PRIMARY KEY (incidencia_co, idpersonal, tipo)
);

CREATE TABLE talones.inventario (
  idinventario BIGINT NOT NULL AUTO_INCREMENT,
  folio VARCHAR(255),
  fechainventario DATE,
  horainventario TIME,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  estatus INT,
  meses INT,
  fechainicubrir DATE,
  fechafincubrir DATE,
  PRIMARY KEY (idinventario)
);

CREATE TABLE talones.layoutbonosmensuales (
  idbono BIGINT,
  idbanco INT,
  idoficina VARCHAR(255),
  layout VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idbono, idbanco)
);

CREATE TABLE talones.lectura_agencia (
  cla_talon VARCHAR(100),
  etiqueta INT,
  idunidadbodeguero_agencia INT,
  escaneado INT,
  fecha_escaneo DATE,
  hora_escaneo TIME,
  idpersonal INT,
  idbahia INT,
  idciudad_origen INT,
  idciudad_destino INT,
  empaque VARCHAR(255),
  que_contiene VARCHAR(255),
  bultos_totales INT,
  no_guia VARCHAR(255),
  tpdc INT,
  fecha_documentacion DATE,
  hora_documentacion TIME,
  PRIMARY KEY (cla_talon, etiqueta)
);

CREATE TABLE talones.lectura_talones (
  cla_talon VARCHAR(100),
  etiqueta INT,
  folio VARCHAR(255),
  escaneado INT,
  fecha_escaneo DATE,
  hora_escaneo TIME,
  bultos_totales INT,
  PRIMARY KEY (cla_talon, etiqueta)
);

CREATE TABLE talones.lecturabodeguero_2central (
  idoficina VARCHAR(255),
  idunidadbodeguero INT,
  cla_talon VARCHAR(100),
  conincidencia INT,
  fechalectura DATETIME,
  enbodegavirtual INT,
  idciudadorigen INT,
  idciudaddestino INT,
  valdecltalon DOUBLE,
  idbahia INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  no_guia VARCHAR(255),
  idbodeguero INT,
  PRIMARY KEY (idunidadbodeguero, cla_talon)
);

CREATE TABLE talones.lecturabultoinventario (
  cla_talon VARCHAR(100),
  etiqueta INT,
  iddetalleinventario INT,
  totaletiquetas INT,
  escaneado INT,
  fecha_escaneo DATETIME,
  tieneincidencia INT,
  tipoincidencia INT,
  idinventario BIGINT,
  PRIMARY KEY (cla_talon, etiqueta, iddetalleinventario)
);

CREATE TABLE talones.lecturasobrantemercancia (
  cla_talon VARCHAR(100),
  etiqueta INT,
  idusuario INT,
  totaletiquetas INT,
  escaneado INT,
  fecha_escaneo DATETIME,
  tieneincidencia INT,
  tipoincidencia INT,
  idunidad INT,
  noeconomico VARCHAR(255),
  idbahia INT,
  PRIMARY KEY (cla_talon, etiqueta)
);

CREATE TABLE talones.logcorreo_portal (
  cla_talon VARCHAR(100),
  cliente VARCHAR(255),
  correo VARCHAR(255),
  observaciones VARCHAR(255),
  fecha DATE,
  hora TIME,
  PRIMARY KEY (cla_talon, fecha, hora)
);

CREATE TABLE talones.logenvios (
  cla_talon VARCHAR(100),
  fecha DATE,
  hora TIME,
  rfc VARCHAR(255),
  e_mail VARCHAR(255),
  PRIMARY KEY (cla_talon, fecha, hora)
);

CREATE TABLE talones.logtemp (
  idlog BIGINT NOT NULL AUTO_INCREMENT,
  cla_talon VARCHAR(100),
  instruccion VARCHAR(255),
  fecha DATE,
  hora TIME,
  oficinadestino VARCHAR(255),
  PRIMARY KEY (idlog, cla_talon)
);

CREATE TABLE talones.logterminaviajes (
  idviaje BIGINT,
  idoficina VARCHAR(100),
  idoficinasolicita VARCHAR(255),
  tipoincidencia INT,
  tipoimporte INT,
  importe DOUBLE,
  observaciones VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idviaje, idoficina)
);

CREATE TABLE talones.maniobra_cedis_cargadescarga (
  idmaniobra_cedis_cargadescarga BIGINT NOT NULL AUTO_INCREMENT,
  idmaniobras_especiales BIGINT,
  folio VARCHAR(255),
  estatus INT,
  tipo_maniobra INT,
  idviaje BIGINT,
  idoficinaviaje VARCHAR(255),
  noeconomico VARCHAR(255),
  idoperador INT,
  idvale VARCHAR(255),
  importe_maniobra DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idmaniobra_cedis_cargadescarga)
);

CREATE TABLE talones.maniobra_cedis_reacomodo (
  idmaniobra_cedis_reacomodo BIGINT NOT NULL AUTO_INCREMENT,
  idmaniobras_especiales BIGINT,
  folio VARCHAR(255),
  estatus INT,
  tipo_maniobra INT,
  idviaje BIGINT,
  idoficinaviaje VARCHAR(255),
  noeconomico VARCHAR(255),
  idoperador INT,
  idvale VARCHAR(255),
  importe_maniobra DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idmaniobra_cedis_reacomodo)
);

CREATE TABLE talones.maniobra_cedis_reparto (
  idmaniobra_cedis_reparto BIGINT NOT NULL AUTO_INCREMENT,
  idmaniobras_especiales BIGINT,
  folio VARCHAR(255),
  estatus INT,
  idviaje BIGINT,
  idoficinaviaje VARCHAR(255),
  noeconomico VARCHAR(255),
  idoperador INT,
  dias_reparto INT,
  bono_reparto DOUBLE,
  idvale VARCHAR(255),
  importe_maniobra DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idmaniobra_cedis_reparto)
);

CREATE TABLE talones.maniobra_circuitos (
  idmaniobra_circuitos BIGINT NOT NULL AUTO_INCREMENT,
  idmaniobras_especiales BIGINT,
  folio VARCHAR(255),
  tipo INT,
  maniobra_cd INT,
  idnumerocircuito INT,
  cla_talon VARCHAR(255),
  idoficina VARCHAR(255),
  no_guia VARCHAR(255),
  hechapor INT,
  realizadaen INT,
  metodo_pago INT,
  estatus INT,
  estatus_sustitucion INT,
  idvale VARCHAR(255),
  importe_maniobra DOUBLE,
  idviaje BIGINT,
  idoficinaviaje VARCHAR(255),
  total_flete DOUBLE,
  noeconomico VARCHAR(255),
  idoperador INT,
  observaciones VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  tipounidad INT,
  PRIMARY KEY (idmaniobra_circuitos)
);

CREATE TABLE talones.maniobra_citas_recoleccion (
  idmaniobra_citas_recoleccion BIGINT NOT NULL AUTO_INCREMENT,
  idmaniobras_especiales BIGINT,
  folio VARCHAR(255),
  cla_talon VARCHAR(255),
  idoficina VARCHAR(255),
  no_guia VARCHAR(255),
  tipo_citrec INT,
  hechapor INT,
  realizadaen INT,
  metodo_pago INT,
  estatus INT,
  estatus_sustitucion INT,
  idvale VARCHAR(255),
  importe_maniobra DOUBLE,
  idviaje BIGINT,
  idoficinaviaje VARCHAR(255),
  noeconomico VARCHAR(255),
  idoperador INT,
  observaciones VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idmaniobra_citas_recoleccion)
);

CREATE TABLE talones.maniobra_citas_recoleccion_cliente (
  idmaniobra_citas_recoleccion BIGINT NOT NULL AUTO_INCREMENT,
  idmaniobras_especiales BIGINT,
  folio VARCHAR(255),
  cla_talon VARCHAR(255),
  idoficina VARCHAR(255),
  no_guia VARCHAR(255),
  tipo_citrec INT,
  hechapor INT,
  realizadaen INT,
  metodo_pago INT,
  estatus INT,
  estatus_sustitucion INT,
  idvale VARCHAR(255),
  importe_maniobra DOUBLE,
  idviaje BIGINT,
  idoficinaviaje VARCHAR(255),
  noeconomico VARCHAR(255),
  idoperador INT,
  cla_talon_traslado VARCHAR(255),
  no_guia_traslado VARCHAR(255),
  noeconomico_traslado VARCHAR(255),
  idoperador_traslado INT,
  observaciones VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idmaniobra_citas_recoleccion)
);

CREATE TABLE talones.maniobra_movedor (
  idmaniobra_movedor BIGINT NOT NULL AUTO_INCREMENT,
  idmaniobras_especiales BIGINT,
  folio VARCHAR(255),
  cla_talon VARCHAR(255),
  idoficina VARCHAR(255),
  no_guia VARCHAR(255),
  hechapor INT,
  realizadaen INT,
  metodo_pago INT,
  estatus INT,
  estatus_sustitucion INT,
  idvale VARCHAR(255),
  importe_maniobra DOUBLE,
  idviaje BIGINT,
  idoficinaviaje VARCHAR(255),
  noeconomico VARCHAR(255),
  idoperador INT,
  observaciones VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idmaniobra_movedor)
);

CREATE TABLE talones.maniobra_multicompleto (
  idmaniobra_multicompleto BIGINT NOT NULL AUTO_INCREMENT,
  idmaniobras_especiales BIGINT,
  folio VARCHAR(255),
  cla_talon VARCHAR(255),
  idoficina VARCHAR(255),
  no_guia VARCHAR(255),
  hechapor INT,
  realizadaen INT,
  metodo_pago INT,
  estatus INT,
  estatus_sustitucion INT,
  idvale VARCHAR(255),
  importe_maniobra DOUBLE,
  idviaje BIGINT,
  idoficinaviaje VARCHAR(255),
  noeconomico VARCHAR(255),
  idoperador INT,
  observaciones VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idmaniobra_multicompleto)
);

CREATE TABLE talones.maniobra_operativa (
  idmaniobra_operativa BIGINT NOT NULL AUTO_INCREMENT,
  idmaniobras_especiales BIGINT,
  folio VARCHAR(255),
  cla_talon VARCHAR(255),
  idoficina VARCHAR(255),
  no_guia VARCHAR(255),
  hechapor INT,
  realizadaen INT,
  metodo_pago INT,
  estatus INT,
  estatus_sustitucion INT,
  idvale VARCHAR(255),
  importe_maniobra DOUBLE,
  idviaje BIGINT,
  idoficinaviaje VARCHAR(255),
  noeconomico VARCHAR(255),
  idoperador INT,
  observaciones VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idmaniobra_operativa)
);

CREATE TABLE talones.maniobra_paqueteria_especial (
  idmaniobra_paqueteria_especial BIGINT NOT NULL AUTO_INCREMENT,
  idmaniobras_especiales BIGINT,
  idcatalogo_maniobras_paqueteria INT,
  folio VARCHAR(255),
  cla_talon VARCHAR(255),
  idoficina VARCHAR(255),
  no_guia VARCHAR(255),
  tipo INT,
  hechapor INT,
  realizadaen INT,
  metodo_pago INT,
  estatus INT,
  estatus_sustitucion INT,
  idvale VARCHAR(255),
  importe_maniobra DOUBLE,
  idviaje BIGINT,
  idoficinaviaje VARCHAR(255),
  noeconomico VARCHAR(255),
  idoperador INT,
  observaciones VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idmaniobra_paqueteria_especial)
);

CREATE TABLE talones.maniobra_portuaria (
  idmaniobra_portuaria BIGINT NOT NULL AUTO_INCREMENT,
  idmaniobras_especiales BIGINT,
  idtransportistas_portuarias INT,
  folio VARCHAR(255),
  tipo_portuaria INT,
  cla_talon VARCHAR(255),
  idoficina VARCHAR(255),
  no_guia VARCHAR(255),
  hechapor INT,
  realizadaen INT,
  metodo_pago INT,
  estatus INT,
  estatus_sustitucion INT,
  idvale VARCHAR(255),
  importe_maniobra DOUBLE,
  quimico INT,
  idviaje BIGINT,
  idoficinaviaje VARCHAR(255),
  noeconomico VARCHAR(255),
  idoperador INT,
  cla_talon_traslado VARCHAR(255),
  no_guia_traslado VARCHAR(255),
  noeconomico_traslado VARCHAR(255),
  idoperador_traslado INT,
  observaciones VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idmaniobra_portuaria)
);

CREATE TABLE talones.maniobra_transbordo (
  idmaniobra_transbordo BIGINT NOT NULL AUTO_INCREMENT,
  idmaniobras_especiales BIGINT,
  folio VARCHAR(255),
  folioregistro VARCHAR(255),
  cla_talon VARCHAR(255),
  idoficina VARCHAR(255),
  no_guia VARCHAR(255),
  hechapor INT,
  realizadaen INT,
  metodo_pago INT,
  estatus INT,
  estatus_sustitucion INT,
  idvale VARCHAR(255),
  importe_maniobra DOUBLE,
  estibadores_externos INT,
  importe_estibadores_externos DOUBLE,
  idviaje BIGINT,
  idoficinaviaje VARCHAR(255),
  noeconomico VARCHAR(255),
  idoperador INT,
  fletetotal_viaje DOUBLE,
  observaciones VARCHAR(255),
  idcatalogo_transbordos INT,
  noeconomico_apoyo VARCHAR(255),
  fecha_hora_siniestro DATETIME,
  idciudad_siniestro INT,
  lugar_siniestro VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idmaniobra_transbordo)
);

CREATE TABLE talones.maniobras_especiales (
  idmaniobras_especiales BIGINT NOT NULL AUTO_INCREMENT,
  folio VARCHAR(255),
  idtipo_maniobra_especial INT,
  idoficina VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  con_autorizacion INT,
  estatus_autorizacion INT,
  idpersonal_autorizacion INT,
  fecha_autorizacion DATE,
  hora_autorizacion TIME,
  observaciones_autorizacion VARCHAR(255),
  PRIMARY KEY (idmaniobras_especiales)
);

CREATE TABLE talones.maniobras_especiales_estibador (
  idestibador INT,
  idmaniobras_especiales BIGINT,
  importe DOUBLE,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (idestibador, idmaniobras_especiales)
);

CREATE TABLE talones.maniobras_especiales_guias (
  idmaniobras_especiales BIGINT,
  no_guia VARCHAR(100),
  idciudaddestino INT,
  porcentaje DOUBLE,
  flete DOUBLE,
  monto DOUBLE,
  maniobras DOUBLE,
  total DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  peso_guia DOUBLE,
  cla_talon VARCHAR(100),
  PRIMARY KEY (idmaniobras_especiales, no_guia, cla_talon)
);

CREATE TABLE talones.maniobras_especiales_tipovalidaciones (
  idtipovalidacion INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  descripcion VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idtipovalidacion)
);

CREATE TABLE talones.meses (
  idmes INT NOT NULL AUTO_INCREMENT,
  mes INT,
  anio INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idmes)
);

CREATE TABLE talones.monedas (
  idmoneda DOUBLE,
  nombre VARCHAR(255),
  fecha DATE,
  valor DOUBLE,
  PRIMARY KEY (idmoneda)
);

CREATE TABLE talones.motivo_decomiso (
  idmotivo INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  tipo INT,
  estatus INT,
  fechamod DATETIME,
  PRIMARY KEY (idmotivo)
);

CREATE TABLE talones.motivo_incidencia (
  idmotivo_incidencia INT,
  idtipo_incidencia INT,
  nombre VARCHAR(255),
  descripcionmotivo VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechahoramod DATETIME,
  PRIMARY KEY (idmotivo_incidencia)
);

CREATE TABLE talones.motivos_aut_ayudante_extra (
  idmotivo INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod DATE,
  PRIMARY KEY (idmotivo)
);

CREATE TABLE talones.motivos_sustituciones_rebaje (
  idmotivo_sustitucion INT NOT NULL AUTO_INCREMENT,
  nombremotivo VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idmotivo_sustitucion)
);

CREATE TABLE talones.motivos_tarde_centralizado (
  idoficina VARCHAR(100),
  idunidadbodeguero INT,
  idmotivo INT,
  idpersonal INT,
  proceso INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idoficina, idunidadbodeguero)
);

CREATE TABLE talones.motivosmodificaviaje (
  idmotivo INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  nombre VARCHAR(255),
  estatus INT,
  necesitaautorizacion INT,
  permiso INT,
  PRIMARY KEY (idmotivo)
);

CREATE TABLE talones.motivossustitucion (
  idmotivo INT,
  nombre VARCHAR(255),
  descripcion VARCHAR(255),
  estatus INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (idmotivo)
);

CREATE TABLE talones.multireporte (
  cla_talon VARCHAR(100),
  idoficina VARCHAR(255),
  tipopago INT,
  fechatalon DATE,
  horatalon TIME,
  idremitente INT,
  cdorigen INT,
  iddestinatario INT,
  cddestino INT,
  importe DOUBLE,
  guiainicial VARCHAR(255),
  fechaguiainicial DATETIME,
  nodep VARCHAR(255),
  fechadeposito DATETIME,
  incidencia_co INT,
  fechaentrega DATETIME,
  fechaevidenciascan DATETIME,
  no_nota VARCHAR(255),
  fecha_notae DATETIME,
  notarecibidaporsucursal INT,
  fecha_notar DATETIME,
  no_rel BIGINT,
  no_rel_fecha DATETIME,
  fecharecibio DATETIME,
  fechapago DATETIME,
  fecha_pagocompromiso DATETIME,
  contador_no_rel INT,
  no_relinicial BIGINT,
  fecharecibioinicial DATETIME,
  fechapagoinicial DATETIME,
  fecha_pagocompromisoinicial DATETIME,
  conentregavalores INT,
  fechaentregavalores DATETIME,
  ocurre INT,
  fechaocurre DATETIME,
  tp_dc INT,
  fecharecuperaciondestino DATETIME,
  evidencias_talon INT,
  evidencias_recibidas INT,
  idzonainfluorig INT,
  idoficinaorig VARCHAR(255),
  idzonainfluedes INT,
  idoficinades VARCHAR(255),
  completo INT,
  idofirte VARCHAR(255),
  idofidest VARCHAR(255),
  fechaprobable_guiainicial DATETIME,
  fechaprobable_destino DATETIME,
  fechaprobable_dep DATETIME,
  fechaprobable_nc DATETIME,
  fechaprobable_entrega DATETIME,
  PRIMARY KEY (cla_talon)
);

CREATE TABLE talones.multireporte_indicadores (
  cla_talon VARCHAR(100),
  idoficina VARCHAR(100),
  indicador_guia INT,
  fechadestinofinal INT,
  ocurre INT,
  servicioocurreatiempo INT,
  entregadeocurre INT,
  servicioead INT,
  indicador_deposito INT,
  conentregavalores INT,
  indicadorentregavalores INT,
  evidencias_completas_depositos INT,
  evidencias_escaneadas INT,
  nota_cargo_e INT,
  nota_cargo_r INT,
  retorno_evidencias INT,
  evidencias INT,
  cliente_fecha_compromiso INT,
  talon_pagado_tiempo INT,
  incidencia INT,
  talones_saldados INT,
  tipo_incidencia INT,
  PRIMARY KEY (cla_talon, idoficina)
);

CREATE TABLE talones.multireporte_valores (
  idmultireporte_valores INT NOT NULL AUTO_INCREMENT,
  cla_talon VARCHAR(255),
  referencia VARCHAR(255),
  tiporeferencia INT,
  fechareferencia DATETIME,
  fechareferencia1 DATETIME,
  fechareferencia2 DATETIME,
  fechareferencia3 DATETIME,
  procesado INT,
  fechaproceso DATETIME,
  PRIMARY KEY (idmultireporte_valores)
);

CREATE TABLE talones.nc0121 (
  idnota VARCHAR(100),
  tp_dc INT,
  reembarque INT,
  fecha DATE,
  hora TIME,
  remision VARCHAR(255),
  no_guia VARCHAR(255),
  fecha_envio DATE,
  idpersonal INT,
  rfcorigen VARCHAR(255),
  nomorigen VARCHAR(255),
  calleorigen VARCHAR(255),
  coloniaorigen VARCHAR(255),
  cporigen VARCHAR(255),
  telorigen VARCHAR(255),
  cdorigen INT,
  depenorigen INT,
  rfcdestino VARCHAR(255),
  nomdestino VARCHAR(255),
  calledestino VARCHAR(255),
  coloniadestino VARCHAR(255),
  cpdestino VARCHAR(255),
  teldestino VARCHAR(255),
  cddestino INT,
  dependestino INT,
  serecogera VARCHAR(255),
  seentregara VARCHAR(255),
  cpt DOUBLE,
  val_decl DOUBLE,
  porseguro DOUBLE,
  tipopago INT,
  talon_a_sust VARCHAR(255),
  idconvenio INT,
  suma_flete DOUBLE,
  por_descuento DOUBLE,
  iva_ret DOUBLE,
  poliza VARCHAR(255),
  casetas DOUBLE,
  recoleccion DOUBLE,
  entrega DOUBLE,
  maniobras DOUBLE,
  otroscargos DOUBLE,
  gps DOUBLE,
  iva DOUBLE,
  otras_lineas DOUBLE,
  observaciones VARCHAR(255),
  idoficina VARCHAR(255),
  callerec VARCHAR(255),
  noextrec VARCHAR(255),
  nointrec VARCHAR(255),
  colrec VARCHAR(255),
  delrec VARCHAR(255),
  cprec VARCHAR(255),
  telrec VARCHAR(255),
  calledes VARCHAR(255),
  noextdes VARCHAR(255),
  nointdes VARCHAR(255),
  coldes VARCHAR(255),
  deldes VARCHAR(255),
  cpdes VARCHAR(255),
  teldes VARCHAR(255),
  ubicacion VARCHAR(255),
  serie VARCHAR(255),
  tiporemitente INT,
  idremitente INT,
  tipodestinatario INT,
  iddestinatario INT,
  completo INT,
  obsotros VARCHAR(255),
  ocurre INT,
  noextrte VARCHAR(255),
  nointrte VARCHAR(255),
  noextdest VARCHAR(255),
  nointdest VARCHAR(255),
  idcdrec INT,
  idcddes INT,
  cmt DOUBLE,
  tipounidad INT,
  idprecio_diesel INT,
  cpac DOUBLE,
  ferry DOUBLE,
  idofirte VARCHAR(255),
  idofidest VARCHAR(255),
  idsucrte INT,
  idsucdest INT,
  revac DOUBLE,
  importeseguro DOUBLE,
  importesubtotal DOUBLE,
  importeiva DOUBLE,
  importeiva_ret DOUBLE,
  importetotal DOUBLE,
  estatussat INT,
  iddocumentosat INT,
  idclasificaciondoc INT,
  PRIMARY KEY (idnota)
);

CREATE TABLE talones.notacargo_talones (
  no_nota BIGINT,
  cla_talonenvio VARCHAR(255),
  metodoenvio INT,
  no_guiaenvio VARCHAR(255),
  fecharelacion DATE,
  horarelacion TIME,
  fechaenvio DATE,
  horaenvio TIME,
  idpersonal INT,
  fechadocu DATE,
  horadocu TIME,
  PRIMARY KEY (no_nota)
);

CREATE TABLE talones.notascredito (
  idnota VARCHAR(100),
  tipo INT,
  idoficina VARCHAR(255),
  tabla VARCHAR(255),
  status INT,
  cla_talon VARCHAR(255),
  serie VARCHAR(255),
  dirxml VARCHAR(255),
  enviacorreo INT,
  seenviocorreo INT,
  metodopago VARCHAR(255),
  nocuentapago VARCHAR(255),
  PRIMARY KEY (idnota)
);

CREATE TABLE talones.nuevosdestinosviaje (
  idviaje BIGINT,
  idoficina VARCHAR(100),
  destino VARCHAR(255),
  tipo INT,
  recargar INT,
  estatus INT,
  consecutivo INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  cita DATETIME,
  PRIMARY KEY (idviaje, idoficina, consecutivo)
);

CREATE TABLE talones.obserfacturacion (
  idobserfacturacion INT,
  observaciones VARCHAR(255),
  tipoobservacion INT,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idobserfacturacion)
);

CREATE TABLE talones.oficinas (
  idoficina VARCHAR(100),
  idciudad INT,
  prefijo VARCHAR(255),
  plaza VARCHAR(255),
  jefeoficina VARCHAR(255),
  calle VARCHAR(255),
  noexterior VARCHAR(255),
  nointerior VARCHAR(255),
  delegacion VARCHAR(255),
  colonia VARCHAR(255),
  cp VARCHAR(255),
  lada VARCHAR(255),
  difhora INT,
  horaentrada VARCHAR(255),
  horasalcom VARCHAR(255),
  horaentcom VARCHAR(255),
  horasalida VARCHAR(255),
  e_mail VARCHAR(255),
  idzona INT,
  cuenta VARCHAR(255),
  idpersonaalta INT,
  fechaalta DATE,
  tipo INT,
  PRIMARY KEY (idoficina)
);

CREATE TABLE talones.oficinas_esquemas (
  idoficina VARCHAR(255),
  idcomisiones_esquemas INT,
  fechamod DATE,
  horamod TIME,
  idpersonalmod INT,
  PRIMARY KEY (idoficina)
);

CREATE TABLE talones.oficinasocurre_ajuste (
  idoficina VARCHAR(100),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idoficina)
);

CREATE TABLE talones.pagosbonosmensuales (
  idoficina VARCHAR(100),
  carga DOUBLE,
  descarga DOUBLE,
  limpieza DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idoficina)
);

CREATE TABLE talones.parametros (
  idparametro INT,
  nombre VARCHAR(255),
  valor VARCHAR(255),
  PRIMARY KEY (idparametro)
);

CREATE TABLE talones.parametros_catalogo_viajes (
  idparametro INT,
  idcatalogo_viajes INT,
  PRIMARY KEY (idparametro, idcatalogo_viajes)
);

CREATE TABLE talones.parametros_catalogo_viajes_oficina (
  idparametro INT,
  idcatalogo_viajes INT,
  idoficina VARCHAR(100),
  PRIMARY KEY (idparametro, idcatalogo_viajes, idoficina)
);

CREATE TABLE talones.parametros_maniobrasespeciales (
  idtipo_maniobra_especial INT,
  idtipovalidacion INT,
  conautorizacion INT,
  hechapor INT,
  metodo_pago INT,
  cantidad_vales INT,
  auxiliarbodega_a INT,
  auxiliarbodega_b INT,
  auxiliarbodega_c INT,
  tarifa_estandar DOUBLE,
  tarifa_cedis DOUBLE,
  tabla VARCHAR(255),
  idtipotarjeta INT,
  PRIMARY KEY (idtipo_maniobra_especial)
);

CREATE TABLE talones.parametros_reportes (
  idparametro INT,
  idsistema INT,
  nombre VARCHAR(255),
  valor VARCHAR(255),
  observaciones VARCHAR(255),
  PRIMARY KEY (idparametro, idsistema)
);

CREATE TABLE talones.parametros_sist_almacenagencias (
  idparametro INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  valor VARCHAR(255),
  descripcion VARCHAR(255),
  PRIMARY KEY (idparametro)
);

CREATE TABLE talones.parametros_subereplica (
  idparametro INT,
  nombre VARCHAR(255),
  valor VARCHAR(255),
  PRIMARY KEY (idparametro)
);

CREATE TABLE talones.parametrosporoficina (
  idparametro INT,
  idoficina VARCHAR(100),
  descripcion VARCHAR(255),
  valor VARCHAR(255),
  PRIMARY KEY (idparametro, idoficina)
);

CREATE TABLE talones.parametrosreplica (
  idoficina VARCHAR(100),
  descripcion VARCHAR(255),
  cuentadecorreo_envio VARCHAR(255),
  PRIMARY KEY (idoficina)
);

CREATE TABLE talones.parametrosviajes (
  idparametro INT,
  nombre VARCHAR(255),
  valor VARCHAR(255),
  PRIMARY KEY (idparametro)
);

CREATE TABLE talones.parametrosviajes_oficina (
  idparametro INT,
  idoficina VARCHAR(100),
  nombre VARCHAR(255),
  valor VARCHAR(255),
  PRIMARY KEY (idparametro, idoficina)
);

CREATE TABLE talones.pe0121 (
  cla_talon VARCHAR(100),
  nopedimento VARCHAR(255),
  fecha DATE,
  noaduana INT,
  PRIMARY KEY (cla_talon)
);

CREATE TABLE talones.pendientesaddenda (
  cla_talon VARCHAR(100),
  estatus INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (cla_talon)
);

CREATE TABLE talones.permisos (
  idpersonal INT,
  idprograma INT,
  permiso INT,
  PRIMARY KEY (idpersonal, idprograma)
);

CREATE TABLE talones.peso_bascula (
  remision VARCHAR(100),
  noren INT,
  bultos INT,
  idempaque INT,
  pesotonelada DOUBLE,
  largo DOUBLE,
  alto DOUBLE,
  ancho DOUBLE,
  idoficina VARCHAR(100),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (remision, noren, idoficina)
);

CREATE TABLE talones.plazasdirectorio (
  idruta INT,
  idplazadirectorio INT NOT NULL AUTO_INCREMENT,
  idlugar VARCHAR(255),
  tipolugar INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  observaciones VARCHAR(255),
  consecutivolugar INT,
  PRIMARY KEY (idplazadirectorio, idruta)
);

CREATE TABLE talones.porcentaje_comision_personal_sucursales (
  idpuesto INT,
  porcentaje DOUBLE,
  idoficina VARCHAR(100),
  PRIMARY KEY (idpuesto, idoficina)
);

CREATE TABLE talones.porcentajepermitidocircuitos (
  idporcentajepermitidocircuitos INT,
  porcentaje DOUBLE,
  observaciones VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idporcentajepermitidocircuitos)
);

CREATE TABLE talones.pre_tg (
  cla_talon VARCHAR(100),
  no_guia VARCHAR(100),
  norenglon INT,
  es_virtual INT,
  PRIMARY KEY (cla_talon, no_guia)
);

CREATE TABLE talones.precobro (
  idprecobro INT NOT NULL AUTO_INCREMENT,
  idoficina VARCHAR(100),
  idpersonal INT,
  nombre VARCHAR(255),
  apepaterno VARCHAR(255),
  apematerno VARCHAR(255),
  identificacion VARCHAR(255),
  numero_id VARCHAR(255),
  fecha DATE,
  hora TIME,
  estatus INT,
  idsesion INT,
  PRIMARY KEY (idprecobro, idoficina)
);

CREATE TABLE talones.prefacturas (
  idprefacturas VARCHAR(255),
  cla_talon VARCHAR(100),
  filexml VARCHAR(255),
  fechamod DATETIME,
  idpersonal VARCHAR(255),
  PRIMARY KEY (cla_talon)
);

CREATE TABLE talones.prefacturasrecibidasbimbo (
  idprefactura BIGINT NOT NULL AUTO_INCREMENT,
  folio VARCHAR(255),
  serie VARCHAR(255),
  fecha DATE,
  tipodoc VARCHAR(255),
  factint VARCHAR(255),
  site VARCHAR(255),
  terminospago VARCHAR(255),
  moneda VARCHAR(255),
  montodocumento DOUBLE,
  rfcemisor VARCHAR(255),
  razonsocialemisor VARCHAR(255),
  direccionemisor VARCHAR(255),
  rfcreceptor VARCHAR(255),
  razonsocialreceptor VARCHAR(255),
  noproveedor VARCHAR(255),
  nombrearchivo VARCHAR(255),
  xml VARCHAR(255),
  PRIMARY KEY (idprefactura)
);

CREATE TABLE talones.radioscoordinador (
  idcoordinador INT,
  idradio INT,
  radio VARCHAR(255),
  observaciones VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (idcoordinador, idradio)
);

CREATE TABLE talones.radiosplazas (
  idplazadirectorio INT,
  idruta INT,
  idradio INT,
  radio VARCHAR(255),
  observaciones VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (idplazadirectorio, idruta, idradio)
);

CREATE TABLE talones.rangoregionesguiasprepagadas (
  idrango INT,
  claveregion VARCHAR(255),
  nombreregion VARCHAR(255),
  idestado INT,
  codigoinicial VARCHAR(255),
  codigofinal VARCHAR(255),
  PRIMARY KEY (idrango)
);

CREATE TABLE talones.rangos_comisionagencia (
  idrango INT,
  rango_inicial DOUBLE,
  rango_final DOUBLE,
  incentivo DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idrango)
);

CREATE TABLE talones.recalcula_guiastemp (
  no_guia VARCHAR(100),
  PRIMARY KEY (no_guia)
);

CREATE TABLE talones.recalcular_guias (
  consecutivo INT NOT NULL AUTO_INCREMENT,
  no_guia VARCHAR(255),
  PRIMARY KEY (consecutivo)
);

CREATE TABLE talones.recalcular_talones (
  cla_talon VARCHAR(100),
  PRIMARY KEY (cla_talon)
);

CREATE TABLE talones.reembarque (
  cla_talon VARCHAR(100),
  origen INT,
  destino INT,
  tipo INT,
  empresa VARCHAR(255),
  PRIMARY KEY (cla_talon, tipo)
);

CREATE TABLE talones.relacion_checklist (
  id_relacion_checklist INT NOT NULL AUTO_INCREMENT,
  id_catalogo_checklist INT,
  id_mercancia INT,
  valor VARCHAR(255),
  fecha_alta DATE,
  hora_alta TIME,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (id_relacion_checklist)
);

CREATE TABLE talones.relacion_embarque (
  foliorelacion VARCHAR(100),
  idcliente INT,
  idoficina VARCHAR(100),
  cantidadtalones INT,
  estatus INT,
  idejecutivo INT,
  fechamod DATE,
  horamod TIME,
  idviaje BIGINT,
  idoficinaviaje VARCHAR(255),
  folioviaje VARCHAR(255),
  PRIMARY KEY (foliorelacion, idcliente, idoficina)
);

CREATE TABLE talones.remisionesweb (
  folioremision VARCHAR(100),
  idremitente INT,
  idoficinaremitente VARCHAR(255),
  iddestinatario INT,
  idoficinadestinatario VARCHAR(255),
  idorigen INT,
  iddestino INT,
  idsucursalremitente INT,
  idsucrusaldestinatario INT,
  tipopago INT,
  esquimico INT,
  esmensajeria INT,
  esocurre INT,
  observaciones VARCHAR(255),
  estatus INT,
  fechamod DATE,
  horamod TIME,
  valordeclarado DOUBLE,
  idoficinaocurre VARCHAR(255),
  PRIMARY KEY (folioremision)
);

CREATE TABLE talones.rendimientos (
  tipounidad INT,
  tipocircuito INT,
  optimo DOUBLE,
  minimo DOUBLE,
  maximo DOUBLE,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (tipounidad, tipocircuito)
);

CREATE TABLE talones.rendimientoshistorico (
  idrendimiento INT NOT NULL AUTO_INCREMENT,
  tipounidad INT,
  tipocircuito INT,
  optimo DOUBLE,
  minimo DOUBLE,
  maximo DOUBLE,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (idrendimiento)
);

CREATE TABLE talones.reporte_elaborado (
  idsistema INT,
  numero_reporte INT,
  nombre_reporte VARCHAR(255),
  reporte_elaborado INT,
  fecha_elaboracion DATE,
  hora_elaboracion TIME,
  PRIMARY KEY (idsistema, numero_reporte)
);

CREATE TABLE talones.reporte_indicadores (
  idreporte_indicadores INT,
  idruta INT,
  serie VARCHAR(255),
  nombre VARCHAR(255),
  numerocircuito INT,
  nocircuito VARCHAR(255),
  minimo INT,
  maximo INT,
  dia INT,
  diasalida INT,
  diallegada INT,
  fechasalestipulada DATE,
  horasalida TIME,
  fechasalreal DATE,
  horasalreal TIME,
  semsalida INT,
  fechallegestipulada DATE,
  horallegada TIME,
  fechallegreal DATE,
  horallegreal TIME,
  semllegada INT,
  idcatalogo_viajes INT,
  idoficinaorigen VARCHAR(255),
  idviaje INT,
  idoficinaviaje INT,
  idunidad INT,
  noeconomico INT,
  evento INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idreporte_indicadores)
);

CREATE TABLE talones.reporteajustestalon (
  cla_talon VARCHAR(100),
  no_guia VARCHAR(100),
  porcentajeajuste VARCHAR(255),
  oficinaajuste VARCHAR(255),
  totalajuste VARCHAR(255),
  importeajusteflete DOUBLE,
  importeajusteseguro DOUBLE,
  importeajustecapufe DOUBLE,
  importeajusterecoleccion DOUBLE,
  importeajusteentrega DOUBLE,
  importeajustemaniobras DOUBLE,
  importeajustecdp DOUBLE,
  importeajusteferry DOUBLE,
  importeajustecita DOUBLE,
  importeajusteotros DOUBLE,
  PRIMARY KEY (cla_talon, no_guia)
);

CREATE TABLE talones.reportecostosoptimos (
  idreportecostos INT NOT NULL AUTO_INCREMENT,
  idruta INT,
  serie VARCHAR(255),
  tipounidad INT,
  esquemapago INT,
  optimo DOUBLE,
  utilidad DOUBLE,
  rentabilidad DOUBLE,
  rendimientodiario DOUBLE,
  ajusteestablecido DOUBLE,
  fechainicio DATE,
  fechafin DATE,
  idpersonal INT,
  tipocosto INT,
  sueldoayudantemensual DOUBLE,
  ajustesueldooperador DOUBLE,
  noayudantes INT,
  nooperadores INT,
  sueldooperadormensual DOUBLE,
  importepeaje DOUBLE,
  diasporviaje DOUBLE,
  idtipounidad INT,
  PRIMARY KEY (idreportecostos)
);

CREATE TABLE talones.reporteguiasafecta (
  idreporte INT,
  idtipoguia INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (idreporte, idtipoguia)
);

CREATE TABLE talones.reporteguiasafectahistorico (
  idreporte INT,
  idtipoguia INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (idreporte, idtipoguia, fechamod, horamod)
);

CREATE TABLE talones.reporteguiasviaje (
  no_guia VARCHAR(100),
  idviaje BIGINT,
  idoficinaviaje VARCHAR(255),
  talones INT,
  talonesentregados INT,
  bultos INT,
  noeconomico VARCHAR(255),
  idoficina VARCHAR(255),
  idoperador INT,
  fecha DATE,
  idorigen VARCHAR(255),
  iddestino VARCHAR(255),
  flete DOUBLE,
  fleteoperador DOUBLE,
  tipoguia INT,
  totalreal DOUBLE,
  totalcalculado DOUBLE,
  tipodestino INT,
  seguro DOUBLE,
  capufe DOUBLE,
  recoleccion DOUBLE,
  entrega DOUBLE,
  maniobras DOUBLE,
  cdp DOUBLE,
  ferry DOUBLE,
  descuento DOUBLE,
  olrvc DOUBLE,
  otros DOUBLE,
  gps DOUBLE,
  subtotal DOUBLE,
  iva DOUBLE,
  retenciones DOUBLE,
  otraslineas DOUBLE,
  talonesocurre INT,
  afectaventa INT,
  talonesconexion INT,
  talonesdistribucion INT,
  importedistribucion DOUBLE,
  importeocurre DOUBLE,
  importeconexion DOUBLE,
  PRIMARY KEY (no_guia)
);

CREATE TABLE talones.reporteguiasviajeporservicio (
  no_guia VARCHAR(100),
  idviaje BIGINT,
  idoficinaviaje VARCHAR(255),
  talones INT,
  talonesentregados INT,
  bultos INT,
  noeconomico VARCHAR(255),
  idoficina VARCHAR(255),
  idoperador INT,
  fecha DATE,
  idorigen VARCHAR(255),
  iddestino VARCHAR(255),
  flete DOUBLE,
  fleteoperador DOUBLE,
  tipoguia INT,
  totalreal DOUBLE,
  totalcalculado DOUBLE,
  tipodestino INT,
  seguro DOUBLE,
  capufe DOUBLE,
  recoleccion DOUBLE,
  entrega DOUBLE,
  maniobras DOUBLE,
  cdp DOUBLE,
  ferry DOUBLE,
  descuento DOUBLE,
  olrvc DOUBLE,
  otros DOUBLE,
  gps DOUBLE,
  subtotal DOUBLE,
  iva DOUBLE,
  retenciones DOUBLE,
  otraslineas DOUBLE,
  afectaventa INT,
  tiposervicio INT,
  PRIMARY KEY (no_guia, tiposervicio)
);

CREATE TABLE talones.reportesviajesdetalle (
  fecha DATE,
  idreporte INT,
  numerocircuito INT,
  serie VARCHAR(255),
  idviaje BIGINT,
  idoficinaviaje VARCHAR(255),
  idoficinaorigen VARCHAR(255),
  idunidad INT,
  noeconomico VARCHAR(255),
  horariosalida VARCHAR(255),
  totalrecoleccion DOUBLE,
  totalmaniobras DOUBLE,
  totalcdp DOUBLE,
  totalflete DOUBLE,
  totalreal DOUBLE,
  totaldocumentado DOUBLE,
  talonesdistribucion INT,
  totalseguro DOUBLE,
  totalcapufe DOUBLE,
  totalentrega DOUBLE,
  totalferry DOUBLE,
  totaldescuento DOUBLE,
  totalolrvc DOUBLE,
  totalimporteotros DOUBLE,
  totalgps DOUBLE,
  totalsubtotal DOUBLE,
  totaliva DOUBLE,
  totalretenciones DOUBLE,
  totalotraslineas DOUBLE,
  totalocurre DOUBLE,
  totalotrosorigen DOUBLE,
  totalotrosdestino DOUBLE,
  totalguiasrecoleccion DOUBLE,
  totalconexion DOUBLE,
  talonesocurre INT,
  talonesconexion INT,
  totaldistribucion DOUBLE,
  PRIMARY KEY (fecha, idreporte, idviaje, idunidad)
);

CREATE TABLE talones.reportetalonesguia (
  cla_talon VARCHAR(100),
  no_guia VARCHAR(100),
  bultos INT,
  fechadoc DATE,
  horadoc TIME,
  idremitente INT,
  idoficinarte VARCHAR(255),
  idconsignatario INT,
  idoficinaconsignatario VARCHAR(255),
  iddestino VARCHAR(255),
  tipodestino INT,
  valor DOUBLE,
  seguro DOUBLE,
  otraslineas DOUBLE,
  recoleccion DOUBLE,
  maniobras DOUBLE,
  totalreal DOUBLE,
  totalcalculado DOUBLE,
  flete DOUBLE,
  cdp DOUBLE,
  peso DOUBLE,
  contiene VARCHAR(255),
  entrega DOUBLE,
  otros DOUBLE,
  ferry DOUBLE,
  iva DOUBLE,
  ivaret DOUBLE,
  ocurre INT,
  descuento DOUBLE,
  capufe DOUBLE,
  revac DOUBLE,
  gps DOUBLE,
  subtotal DOUBLE,
  PRIMARY KEY (cla_talon, no_guia)
);

CREATE TABLE talones.reportetotalesoficinadias (
  idlugar VARCHAR(100),
  tipolugar INT,
  fecha DATE,
  idreporte INT,
  recoleccion DOUBLE,
  maniobras DOUBLE,
  cdp DOUBLE,
  flete DOUBLE,
  talones INT,
  total DOUBLE,
  seguro DOUBLE,
  capufe DOUBLE,
  entrega DOUBLE,
  ferry DOUBLE,
  descuento DOUBLE,
  olrvc DOUBLE,
  gps DOUBLE,
  subtotal DOUBLE,
  iva DOUBLE,
  retenciones DOUBLE,
  otraslineas DOUBLE,
  talonesocurre INT,
  otros DOUBLE,
  tiporeporte INT,
  talonesdistribucion INT,
  talonesconexion INT,
  importedistribucion DOUBLE,
  importeocurre DOUBLE,
  importeconexion DOUBLE,
  PRIMARY KEY (idlugar, tipolugar, fecha, idreporte, tiporeporte)
);

CREATE TABLE talones.reportetotalesoficinadiasporservicio (
  idlugar VARCHAR(100),
  tipolugar INT,
  fecha DATE,
  idreporte INT,
  recoleccion DOUBLE,
  maniobras DOUBLE,
  cdp DOUBLE,
  flete DOUBLE,
  talones INT,
  total DOUBLE,
  seguro DOUBLE,
  capufe DOUBLE,
  entrega DOUBLE,
  ferry DOUBLE,
  descuento DOUBLE,
  olrvc DOUBLE,
  gps DOUBLE,
  subtotal DOUBLE,
  iva DOUBLE,
  retenciones DOUBLE,
  otraslineas DOUBLE,
  otros DOUBLE,
  tiporeporte INT,
  tiposervicio INT,
  PRIMARY KEY (idlugar, tipolugar, fecha, idreporte, tiporeporte, tiposervicio)
);

CREATE TABLE talones.reporteviajes (
  idreporte INT NOT NULL AUTO_INCREMENT,
  numerocircuito INT,
  mes INT,
  anio INT,
  idpersonal INT,
  total DOUBLE,
  acumulado DOUBLE,
  horario VARCHAR(255),
  incrementodecremento DOUBLE,
  talones INT,
  administrador INT,
  objetivoventa DOUBLE,
  PRIMARY KEY (idreporte)
);

CREATE TABLE talones.reporteviajesdeldia (
  idviaje BIGINT,
  idoficinaviaje VARCHAR(100),
  fecha DATE,
  idreporte INT,
  hora VARCHAR(255),
  noeconomico VARCHAR(255),
  origen VARCHAR(255),
  destino VARCHAR(255),
  tipoorigen INT,
  tipodestino INT,
  idcatalogoviajes INT,
  puntosviaje VARCHAR(255),
  PRIMARY KEY (idviaje, idoficinaviaje)
);

CREATE TABLE talones.reporteviajesdias (
  fecha DATE,
  idreporte INT,
  numerocircuito INT,
  serie VARCHAR(255),
  horariosalida VARCHAR(255),
  toalrecoleccion DOUBLE,
  totalmaniobras DOUBLE,
  totalcdp DOUBLE,
  totalflete DOUBLE,
  totalreal DOUBLE,
  totaldocumentado DOUBLE,
  observaciones VARCHAR(255),
  talonesdistribucion INT,
  totalseguro DOUBLE,
  totalcapufe DOUBLE,
  totalentrega DOUBLE,
  totalferry DOUBLE,
  totaldescuento DOUBLE,
  totalolrvc DOUBLE,
  totalimporteotros DOUBLE,
  totalgps DOUBLE,
  totalsubtotal DOUBLE,
  totaliva DOUBLE,
  totalretenciones DOUBLE,
  totalotraslineas DOUBLE,
  totalocurre DOUBLE,
  promedioventa DOUBLE,
  totalotrosorigen DOUBLE,
  totalotrosdestino DOUBLE,
  totalguiasrecoleccion DOUBLE,
  totalconexion DOUBLE,
  talonesocurre INT,
  talonesconexion INT,
  totaldistribucion DOUBLE,
  PRIMARY KEY (fecha, idreporte)
);

CREATE TABLE talones.reporteviajesdiasporservicio (
  fecha DATE,
  idreporte INT,
  numerocircuito INT,
  serie VARCHAR(255),
  horariosalida VARCHAR(255),
  toalrecoleccion DOUBLE,
  totalmaniobras DOUBLE,
  totalcdp DOUBLE,
  totalflete DOUBLE,
  totalreal DOUBLE,
  totaldocumentado DOUBLE,
  observaciones VARCHAR(255),
  totalseguro DOUBLE,
  totalcapufe DOUBLE,
  totalentrega DOUBLE,
  totalferry DOUBLE,
  totaldescuento DOUBLE,
  totalolrvc DOUBLE,
  totalimporteotros DOUBLE,
  totalgps DOUBLE,
  totalsubtotal DOUBLE,
  totaliva DOUBLE,
  totalretenciones DOUBLE,
  totalotraslineas DOUBLE,
  promedioventa DOUBLE,
  totalotrosorigen DOUBLE,
  totalotrosdestino DOUBLE,
  totalguiasrecoleccion DOUBLE,
  tiposervicio INT,
  PRIMARY KEY (fecha, idreporte, tiposervicio)
);

CREATE TABLE talones.requerimientosdocumento (
  iddocumentopendiente INT,
  idoficina VARCHAR(100),
  idtiporeq INT,
  valor VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (iddocumentopendiente, idoficina, idtiporeq)
);

CREATE TABLE talones.requerimientoshistorico (
  idrequerimiento INT NOT NULL AUTO_INCREMENT,
  fecharequerimiento DATE,
  horarequerimiento TIME,
  idcliente INT,
  idoficinacliente VARCHAR(255),
  origen VARCHAR(255),
  destino VARCHAR(255),
  fechacita DATE,
  horacita TIME,
  idtipounidad INT,
  tiposervicio INT,
  noeconomico VARCHAR(255),
  idpersonal INT,
  observaciones VARCHAR(255),
  tipopago INT,
  conatenciona VARCHAR(255),
  idviaje BIGINT,
  idoficinaviaje VARCHAR(255),
  idpreliqsucursal INT,
  fechacitadescarga DATE,
  horacitadescarga TIME,
  fletesalida DOUBLE,
  estatus INT,
  idcatalogoviajes INT,
  horaprogramada TIME,
  fechaprogramada DATE,
  iddepto INT,
  PRIMARY KEY (idrequerimiento)
);

CREATE TABLE talones.requerimientossubclasificacion (
  idsubclasificacion INT,
  idmotivo INT,
  idtiporeq INT,
  esopcional INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  nombre VARCHAR(255),
  PRIMARY KEY (idsubclasificacion, idmotivo, idtiporeq)
);

CREATE TABLE talones.responsablestrasladointerno (
  idpersonal INT,
  idoficina VARCHAR(100),
  idsolicitudtraslado INT,
  cla_talon VARCHAR(255),
  idmotivo INT,
  estatus INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idpersonal, idoficina, idsolicitudtraslado)
);

CREATE TABLE talones.ruta (
  idruta INT,
  nombre VARCHAR(255),
  idoficinaorigen VARCHAR(255),
  idoficinadestino VARCHAR(255),
  estatus INT,
  idtiporuta INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idruta)
);

CREATE TABLE talones.sanciones_documentospendientes_sustituciones (
  idsancion INT NOT NULL AUTO_INCREMENT,
  iddocumentopendiente INT,
  idoficina VARCHAR(255),
  idcargoa INT,
  idpersonal_sancion INT,
  PRIMARY KEY (idsancion)
);

CREATE TABLE talones.semaforosolicitudes (
  idsemaforo INT NOT NULL AUTO_INCREMENT,
  tiposemaforo INT,
  horas INT,
  minutos INT,
  dias INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (idsemaforo)
);

CREATE TABLE talones.servicio_interno (
  idserviciointerno INT,
  idoficinaorigen VARCHAR(255),
  idoficina VARCHAR(255),
  idoficinadestino VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idserviciointerno)
);

CREATE TABLE talones.sincuotaportonelada (
  idcliente INT,
  idoficina VARCHAR(100),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcliente, idoficina)
);

CREATE TABLE talones.solicita_autorizaciontalon (
  idautorizacion BIGINT,
  idoficina VARCHAR(100),
  idunidad INT,
  folio VARCHAR(255),
  motivo INT,
  observaciones VARCHAR(255),
  vigencia INT,
  estatus INT,
  fechasolicita DATE,
  horasolicita TIME,
  idpersonalsolicita INT,
  fechaautoriza DATE,
  horaautoriza TIME,
  idpersonalautoriza INT,
  PRIMARY KEY (idautorizacion, idoficina)
);

CREATE TABLE talones.solicitud_talonesanexos (
  idsolicitud_talonanexo INT,
  unidad VARCHAR(255),
  cla_talon VARCHAR(255),
  flete VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  idciudad INT,
  idpersonal_autoriza INT,
  idunidadbodeguero INT,
  PRIMARY KEY (idsolicitud_talonanexo)
);

CREATE TABLE talones.solicitud_talonesanexoshistorico (
  idoficina_sucursal VARCHAR(100),
  idsolicitud_talonanexo INT,
  unidad VARCHAR(255),
  cla_talon VARCHAR(255),
  flete VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  idciudad INT,
  idpersonal_autoriza INT,
  idunidadbodeguero INT,
  PRIMARY KEY (idoficina_sucursal, idsolicitud_talonanexo, fechamod, horamod, idpersonal_autoriza)
);

CREATE TABLE talones.solicitudayudanteextra (
  idsolicitudayudantext BIGINT NOT NULL AUTO_INCREMENT,
  idsolicitud BIGINT,
  fechamod DATE,
  horamod TIME,
  numerotalones INT,
  numerobultos INT,
  pesototal DOUBLE,
  flete DOUBLE,
  numeroremos INT,
  motivo_solicitud VARCHAR(255),
  estatus INT,
  autorizadapor INT,
  idmotivoaceptacion INT,
  no_guia_fletemayor VARCHAR(255),
  PRIMARY KEY (idsolicitudayudantext)
);

CREATE TABLE talones.solicitudmaniobras (
  idsolicitud BIGINT NOT NULL AUTO_INCREMENT,
  folio VARCHAR(255),
  idoficina VARCHAR(255),
  tipomaniobra INT,
  realizadaen INT,
  idviaje BIGINT,
  idoficinaviaje VARCHAR(255),
  noeconomico VARCHAR(255),
  noecoremo VARCHAR(255),
  idoperador INT,
  hechapor INT,
  total DOUBLE,
  idvale VARCHAR(255),
  estatus INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (idsolicitud)
);

CREATE TABLE talones.solicitudmaniobras_inhouse_completo (
  idsolicitudmaniobras_inhouse BIGINT NOT NULL AUTO_INCREMENT,
  idsolicitud BIGINT,
  folio VARCHAR(255),
  cla_talon VARCHAR(255),
  no_guia VARCHAR(255),
  idtipogasto INT,
  listadoestibadores VARCHAR(255),
  importe DOUBLE,
  idoficinausuario VARCHAR(255),
  cla_talon_sustitucion VARCHAR(255),
  idpersonal INT,
  idoficinavale VARCHAR(255),
  destinoguia VARCHAR(255),
  importeman DOUBLE,
  fecha DATE,
  hora TIME,
  status INT,
  instruccion VARCHAR(255),
  scripsustitucion VARCHAR(255),
  PRIMARY KEY (idsolicitudmaniobras_inhouse)
);

CREATE TABLE talones.solicitudmaniobrasestibador (
  idestibador INT,
  idsolicitud BIGINT,
  importe DOUBLE,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (idestibador, idsolicitud)
);

CREATE TABLE talones.solicitudmaniobrasguias (
  no_guia VARCHAR(100),
  idsolicitud BIGINT,
  cla_talon VARCHAR(255),
  totalguia DOUBLE,
  destinoguia VARCHAR(255),
  porman DOUBLE,
  importeman DOUBLE,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (no_guia, idsolicitud)
);

CREATE TABLE talones.subclasificacionmotivo (
  idsubclasificacion INT NOT NULL AUTO_INCREMENT,
  idmotivo INT,
  nombre VARCHAR(255),
  descripcion VARCHAR(255),
  estatus INT,
  fechamod DATE,
  horamod TIME,
  idpersonal VARCHAR(255),
  PRIMARY KEY (idsubclasificacion, idmotivo)
);

CREATE TABLE talones.tablas_count (
  idtabla INT,
  fecha DATE,
  idoficina VARCHAR(100),
  count_suc INT,
  count_corp INT,
  primer_folio_suc VARCHAR(255),
  ultimo_folio_corp VARCHAR(255),
  estatus INT,
  PRIMARY KEY (idtabla, fecha, idoficina)
);

CREATE TABLE talones.tabuladorcompletoestancias (
  idrango INT,
  kminicial INT,
  kmfinal INT,
  horasrecorrido DOUBLE,
  fecha DATE,
  hora TIME,
  idpersonal INT,
  PRIMARY KEY (idrango)
);

CREATE TABLE talones.talon_empresa (
  cla_talon VARCHAR(100),
  idempresa INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (cla_talon)
);

CREATE TABLE talones.talon_guia (
  idtipotalon INT,
  idtipoguia INT,
  estatus INT,
  observaciones VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idtipotalon, idtipoguia)
);

CREATE TABLE talones.talones_citas (
  id INT NOT NULL AUTO_INCREMENT,
  cla_talon VARCHAR(255),
  id_oficina_origen VARCHAR(255),
  id_ciudad_destino INT,
  es_cita INT,
  fecha_hora_cita DATETIME,
  fecha_cita DATE,
  hora_cita TIME,
  estatus INT,
  concentrado INT,
  folio_concentrado VARCHAR(255),
  rfc_origen VARCHAR(255),
  nombre_origen VARCHAR(255),
  rfc_destino VARCHAR(255),
  nombre_destino VARCHAR(255),
  calle_destino VARCHAR(255),
  colonia_destino VARCHAR(255),
  cp_destino VARCHAR(255),
  tel_destino VARCHAR(255),
  se_recogera VARCHAR(255),
  se_entregara VARCHAR(255),
  talon_reentrega VARCHAR(255),
  PRIMARY KEY (id)
);

CREATE TABLE talones.talones_completos (
  idoficina VARCHAR(100),
  idtalones_completos INT,
  cla_talon VARCHAR(100),
  tipo INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  cla_talon_complementario VARCHAR(255),
  PRIMARY KEY (idoficina, idtalones_completos, cla_talon)
);

CREATE TABLE talones.talones_decomisados (
  iddecomiso INT NOT NULL AUTO_INCREMENT,
  cla_talon VARCHAR(255),
  unidad VARCHAR(255),
  remitente VARCHAR(255),
  destinatario VARCHAR(255),
  contiene VARCHAR(255),
  bultos VARCHAR(255),
  oficinorigen VARCHAR(255),
  ciudaddestino VARCHAR(255),
  esmp VARCHAR(255),
  condicionpago VARCHAR(255),
  idpersonal INT,
  idmotivo_decomiso INT,
  tipo_decomiso INT,
  origendecomiso VARCHAR(255),
  observaciones VARCHAR(255),
  fechahora_decomiso DATETIME,
  estatus INT,
  oficinadecomiso VARCHAR(255),
  PRIMARY KEY (iddecomiso)
);

CREATE TABLE talones.talones_entregavalores (
  consecutivo INT,
  no_guia VARCHAR(255),
  cla_talon VARCHAR(255),
  PRIMARY KEY (consecutivo)
);

CREATE TABLE talones.talones_originales (
  cla_talon VARCHAR(100),
  cla_talonoriginal VARCHAR(100),
  tipo INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  idoficina VARCHAR(255),
  PRIMARY KEY (cla_talon, cla_talonoriginal)
);

CREATE TABLE talones.talones_originalescontabilidad (
  cla_talon VARCHAR(100),
  cla_talonoriginal VARCHAR(255),
  estatus_contable INT,
  tipomovimiento INT,
  observaciones VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (cla_talon)
);

CREATE TABLE talones.talones_por_entregar (
  cla_talon VARCHAR(100),
  serie VARCHAR(255),
  idoficina VARCHAR(255),
  idarea INT,
  fecha DATE,
  hora TIME,
  remision VARCHAR(255),
  mercancia VARCHAR(255),
  bultos_doc INT,
  bultos_rec INT,
  observaciones VARCHAR(255),
  idpersonal INT,
  autorizo INT,
  idestatus INT,
  carro VARCHAR(255),
  PRIMARY KEY (cla_talon)
);

CREATE TABLE talones.talones_retencion (
  cla_talon VARCHAR(100),
  tabla VARCHAR(255),
  conceptos_retencion VARCHAR(255),
  iva_retencion DOUBLE,
  importe_retencion DOUBLE,
  total_retencion DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (cla_talon)
);

CREATE TABLE talones.talones_sustitutos (
  cla_talonsust VARCHAR(100),
  cla_talonorig VARCHAR(100),
  idestatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (cla_talonsust, cla_talonorig)
);

CREATE TABLE talones.talonesajustependiente (
  cla_talon VARCHAR(100),
  idunidadbodeguero INT,
  motivo INT,
  estatus_ajuste INT,
  unidad VARCHAR(255),
  fecha DATE,
  hora TIME,
  PRIMARY KEY (cla_talon, idunidadbodeguero)
);

CREATE TABLE talones.taloneseliminados_virtual (
  cla_talon VARCHAR(100),
  fechadoc DATE,
  idoficinadoc VARCHAR(255),
  destino INT,
  ocurre INT,
  suma_flete DOUBLE,
  fleteajustado DOUBLE,
  idautorizo INT,
  observaciones VARCHAR(255),
  no_guia VARCHAR(255),
  tipoguia INT,
  unidad INT,
  idtipounidad INT,
  oficinaguia VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (cla_talon, fechamod, horamod)
);

CREATE TABLE talones.talonesmailclientes (
  cla_talon VARCHAR(100),
  email VARCHAR(255),
  tipo VARCHAR(255),
  PRIMARY KEY (cla_talon)
);

CREATE TABLE talones.talonespdfxml (
  cla_talon VARCHAR(100),
  filepdf LONGBLOB,
  filexml LONGBLOB,
  PRIMARY KEY (cla_talon)
);

CREATE TABLE talones.talonesprocesadoscdc (
  cla_talon VARCHAR(100),
  tabla VARCHAR(255),
  fecha DATE,
  hora TIME,
  PRIMARY KEY (cla_talon)
);

CREATE TABLE talones.talonesrecargabitop (
  consecutivo INT,
  idbitacoraoperativa INT,
  numerocircuito INT,
  tipo INT,
  valor VARCHAR(255),
  talones INT,
  PRIMARY KEY (consecutivo, idbitacoraoperativa, numerocircuito)
);

CREATE TABLE talones.talonesrecargabitophistorico (
  consecutivo INT,
  idbitacoraoperativa INT,
  numerocircuito INT,
  tipo INT,
  valor VARCHAR(255),
  talones INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (consecutivo, idbitacoraoperativa, numerocircuito)
);

CREATE TABLE talones.talonesremo (
  indice INT,
  talon VARCHAR(100),
  fecha DATE,
  hora TIME,
  PRIMARY KEY (talon)
);

CREATE TABLE talones.talonesreparto (
  cla_talon VARCHAR(100),
  no_guia VARCHAR(100),
  tipopago INT,
  observaciones VARCHAR(255),
  status INT,
  describestatus VARCHAR(255),
  importe DOUBLE,
  nomdestino VARCHAR(255),
  fecha DATE,
  hora TIME,
  suma_flete DOUBLE,
  idbanco INT,
  PRIMARY KEY (cla_talon, no_guia, status, fecha, hora)
);

CREATE TABLE talones.talonestatus (
  cla_talon VARCHAR(100),
  idstatus INT,
  fecha DATE,
  hora TIME,
  idoficina VARCHAR(255),
  idpersonal INT,
  observaciones VARCHAR(255),
  PRIMARY KEY (cla_talon)
);

CREATE TABLE talones.talonestatus0121 (
  cla_talon VARCHAR(100),
  idstatus INT,
  fecha DATE,
  hora TIME,
  idoficina VARCHAR(100),
  idpersonal INT,
  observaciones VARCHAR(255),
  PRIMARY KEY (cla_talon, idstatus, fecha, hora, idoficina)
);

CREATE TABLE talones.talonestatushistorico (
  cla_talon VARCHAR(100),
  idstatus INT,
  fecha DATE,
  hora TIME,
  idoficina VARCHAR(100),
  idpersonal INT,
  observaciones VARCHAR(255),
  PRIMARY KEY (cla_talon, idstatus, fecha, hora, idoficina)
);

CREATE TABLE talones.tarifasfleteguiasprepagadas (
  idregistro INT NOT NULL AUTO_INCREMENT,
  kilos DOUBLE,
  fletezona1 DOUBLE,
  fletezona2 DOUBLE,
  fletezona3 DOUBLE,
  fletezona4 DOUBLE,
  fletezona5 DOUBLE,
  fletezona6 DOUBLE,
  fletezona7 DOUBLE,
  fletezona8 DOUBLE,
  PRIMARY KEY (idregistro)
);

CREATE TABLE talones.tg0121 (
  cla_talon VARCHAR(100),
  no_guia VARCHAR(100),
  norenglon INT,
  PRIMARY KEY (cla_talon, no_guia)
);

CREATE TABLE talones.tgembarque (
  foliorelacion VARCHAR(100),
  cla_talon VARCHAR(100),
  norenglon INT,
  PRIMARY KEY (foliorelacion, cla_talon)
);

CREATE TABLE talones.tiemposentrega (
  idtiemposentrega INT NOT NULL AUTO_INCREMENT,
  minimo INT,
  maximo INT,
  tiempo INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idtiemposentrega)
);

CREATE TABLE talones.tipo_incidencia (
  idtipo_incidencia INT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechahoramod DATETIME,
  PRIMARY KEY (idtipo_incidencia)
);

CREATE TABLE talones.tipocambioacumulado (
  idtipocambio INT NOT NULL AUTO_INCREMENT,
  mes INT,
  anio INT,
  valor DOUBLE,
  valor_otraslineas DOUBLE,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idtipocambio)
);

CREATE TABLE talones.tipocambiosoac (
  idtipocambio INT NOT NULL AUTO_INCREMENT,
  valor DOUBLE,
  status INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (idtipocambio)
);

CREATE TABLE talones.tipodepago (
  idtipopago INT NOT NULL AUTO_INCREMENT,
  tipopago VARCHAR(255),
  PRIMARY KEY (idtipopago)
);

CREATE TABLE talones.tipoguia (
  idtipoguia INT,
  nombre VARCHAR(255),
  estatus INT,
  observaciones VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  afectaventa INT,
  obligaremo INT,
  restringeoperacion INT,
  seajusta INT,
  imprimeflete INT,
  imprimeleyenda INT,
  PRIMARY KEY (idtipoguia)
);

CREATE TABLE talones.tipos_checklist (
  id_tipo_checklist INT NOT NULL AUTO_INCREMENT,
  tipo_checklist VARCHAR(255),
  fecha_alta DATE,
  hora_alta TIME,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (id_tipo_checklist)
);

CREATE TABLE talones.tipotalon (
  idtipotalon INT,
  nombre VARCHAR(255),
  estatus INT,
  observaciones VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idtipotalon)
);

CREATE TABLE talones.tr0121 (
  cla_talon VARCHAR(100),
  tp_dc INT,
  reembarque INT,
  fecha DATE,
  hora TIME,
  remision VARCHAR(255),
  no_guia VARCHAR(255),
  fecha_envio DATE,
  idpersonal INT,
  rfcorigen VARCHAR(255),
  nomorigen VARCHAR(255),
  calleorigen VARCHAR(255),
  coloniaorigen VARCHAR(255),
  cporigen VARCHAR(255),
  telorigen VARCHAR(255),
  cdorigen INT,
  depenorigen INT,
  rfcdestino VARCHAR(255),
  nomdestino VARCHAR(255),
  calledestino VARCHAR(255),
  coloniadestino VARCHAR(255),
  cpdestino VARCHAR(255),
  teldestino VARCHAR(255),
  cddestino INT,
  dependestino INT,
  serecogera VARCHAR(255),
  seentregara VARCHAR(255),
  cpt DOUBLE,
  val_decl DOUBLE,
  porseguro DOUBLE,
  tipopago INT,
  talon_a_sust VARCHAR(255),
  idconvenio INT,
  suma_flete DOUBLE,
  por_descuento DOUBLE,
  iva_ret DOUBLE,
  poliza VARCHAR(255),
  casetas DOUBLE,
  recoleccion DOUBLE,
  entrega DOUBLE,
  maniobras DOUBLE,
  otroscargos DOUBLE,
  gps DOUBLE,
  iva DOUBLE,
  otras_lineas DOUBLE,
  observaciones VARCHAR(255),
  idoficina VARCHAR(255),
  callerec VARCHAR(255),
  noextrec VARCHAR(255),
  nointrec VARCHAR(255),
  colrec VARCHAR(255),
  delrec VARCHAR(255),
  cprec VARCHAR(255),
  telrec VARCHAR(255),
  calledes VARCHAR(255),
  noextdes VARCHAR(255),
  nointdes VARCHAR(255),
  coldes VARCHAR(255),
  deldes VARCHAR(255),
  cpdes VARCHAR(255),
  teldes VARCHAR(255),
  ubicacion VARCHAR(255),
  serie VARCHAR(255),
  tiporemitente INT,
  idremitente INT,
  tipodestinatario INT,
  iddestinatario INT,
  completo INT,
  obsotros VARCHAR(255),
  ocurre INT,
  noextrte VARCHAR(255),
  nointrte VARCHAR(255),
  noextdest VARCHAR(255),
  nointdest VARCHAR(255),
  idcdrec INT,
  idcddes INT,
  cmt DOUBLE,
  tipounidad INT,
  idprecio_diesel INT,
  cpac DOUBLE,
  ferry DOUBLE,
  idofirte VARCHAR(255),
  idofidest VARCHAR(255),
  idsucrte INT,
  idsucdest INT,
  revac DOUBLE,
  importeseguro DOUBLE,
  importesubtotal DOUBLE,
  importeiva DOUBLE,
  importeiva_ret DOUBLE,
  importetotal DOUBLE,
  estatussat INT,
  iddocumentosat INT,
  idclasificaciondoc INT,
  PRIMARY KEY (cla_talon)
);

CREATE TABLE talones.transportistas_portuarias (
  idtransportistas_portuarias INT,
  nombre VARCHAR(255),
  contacto VARCHAR(255),
  tel_oficina VARCHAR(255),
  extension VARCHAR(255),
  nextel VARCHAR(255),
  estatus INT,
  idestado VARCHAR(255),
  idciudad INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idtransportistas_portuarias)
);

CREATE TABLE talones.trasladoscfdi (
  cla_talon VARCHAR(100),
  xml VARCHAR(255),
  observaciones VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (cla_talon)
);

CREATE TABLE talones.trasladoscfdierroneos (
  cla_talon VARCHAR(100),
  xml VARCHAR(255),
  error VARCHAR(255),
  codigo VARCHAR(255),
  fecha DATE,
  hora TIME,
  PRIMARY KEY (cla_talon)
);

CREATE TABLE talones.trasladoscfdihistorico (
  cla_talon VARCHAR(100),
  xml VARCHAR(255),
  observaciones VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  estatus INT,
  PRIMARY KEY (cla_talon, fechamod, horamod)
);

CREATE TABLE talones.unidad_fichatecnica (
  idruta INT,
  unidad INT,
  tipounidad INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  serie VARCHAR(100),
  PRIMARY KEY (idruta, unidad, serie)
);

CREATE TABLE talones.unidadbodeguero_agencia (
  idunidadbodeguero_agencia INT NOT NULL AUTO_INCREMENT,
  noeconomico VARCHAR(255),
  idcortina INT,
  tipo INT,
  estatus INT,
  fecha_asignacion DATE,
  hora_asignacion TIME,
  fecha_cierre DATE,
  hora_cierre TIME,
  idviaje BIGINT,
  idoficina_viaje VARCHAR(255),
  idpersonal INT,
  remolque VARCHAR(255),
  PRIMARY KEY (idunidadbodeguero_agencia, idcortina)
);

CREATE TABLE talones.unidadbodeguero_carga (
  idoficina_sucursal VARCHAR(100),
  idunidadbodeguero INT,
  unidad VARCHAR(255),
  idcortina INT,
  idbodeguero INT,
  estatus INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  tipo INT,
  cargacapacidad INT,
  fechacierre DATE,
  horacierre TIME,
  idviaje BIGINT,
  idoficina VARCHAR(255),
  idoperador INT,
  tipo_unidad INT,
  no_circuito INT,
  destino_viaje VARCHAR(255),
  hora_salida_ficha TIME,
  flete_optimo DOUBLE,
  total_talones INT,
  flete_total DOUBLE,
  total_bultos INT,
  almacenistas VARCHAR(255),
  horario_establecido_entrega_preg DATETIME,
  horario_real_entrega_preg DATETIME,
  dia_real_entrega_preg INT,
  diferencia_entrega INT,
  estatus_entrega INT,
  inicio_carga_fisica DATETIME,
  diferencia_asignacion_carga_fisica INT,
  fin_carga_fisica DATETIME,
  motivo_carga_tarde INT,
  diferencia_carga_fisica_cierre INT,
  tiempo_carga_fisica INT,
  horario_establecido_entrega_gui_operador DATETIME,
  horario_real_entrega_gui_operador DATETIME,
  inicio_cuadre DATETIME,
  diferencia_cierre_fin_cuadre INT,
  fin_cuadre DATETIME,
  estatus_entrega_guia INT,
  tiempo_total INT,
  salida_real DATETIME,
  estatus_salida INT,
  total_anexos INT,
  tipo_agrupacion INT,
  tipo_viaje INT,
  procesado INT,
  fecha_procesamiento DATETIME,
  PRIMARY KEY (idoficina_sucursal, idunidadbodeguero)
);

CREATE TABLE talones.unidadbodeguero_descarga (
  idoficina_sucursal VARCHAR(100),
  idunidadbodeguero INT,
  unidad VARCHAR(255),
  idcortina INT,
  idbodeguero INT,
  estatus INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  tipo INT,
  cargacapacidad INT,
  fechacierre DATE,
  horacierre TIME,
  idviaje BIGINT,
  idoficina VARCHAR(255),
  idoperador INT,
  tipo_unidad INT,
  tipo_sucursal VARCHAR(255),
  origen_viaje VARCHAR(255),
  flete DOUBLE,
  total_talones INT,
  total_bultos INT,
  horario_llegada_programada DATETIME,
  horario_real_llegada DATETIME,
  estatus_llegada INT,
  horario_recuperacion DATETIME,
  diferencia_asignacion_llegada INT,
  inicio_fisica DATETIME,
  fin_fisica DATETIME,
  diferencia_llegada_fisica INT,
  diferencia_asignacion_fisica INT,
  tiempo_fisica INT,
  estatus_descarga INT,
  motivo_descarga_tarde INT,
  diferencia_descarga_fisica_cierre INT,
  tiempo_total_dercarga INT,
  estatus_descarga_total INT,
  tipo_agrupacion INT,
  procesado INT,
  fecha_procesamiento DATETIME,
  dia_llegada_programada INT,
  no_circuito INT,
  PRIMARY KEY (idoficina_sucursal, idunidadbodeguero)
);

CREATE TABLE talones.usuarioscircuitos (
  idpersonal INT,
  idruta INT,
  PRIMARY KEY (idpersonal, idruta)
);

CREATE TABLE talones.viaje_remolques (
  idviaje BIGINT,
  idoficina VARCHAR(100),
  idremolqueactual INT,
  idremolquecarga INT,
  PRIMARY KEY (idviaje, idoficina)
);

CREATE TABLE talones.viajes (
  idviaje BIGINT,
  idoficina VARCHAR(100),
  folio VARCHAR(255),
  idcatalogo_viajes INT,
  idruta INT,
  idoficinaorigen VARCHAR(255),
  idoficinadestino VARCHAR(255),
  serecogera INT,
  seentregara INT,
  idunidad INT,
  tipounidad INT,
  idremolque INT,
  idoperador INT,
  idcliente INT,
  idoficinacliente VARCHAR(255),
  estatus INT,
  idautorizo INT,
  observaciones VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  fechaviaje DATE,
  horaviaje TIME,
  tiporuta INT,
  gdiesel DOUBLE,
  viaticos DOUBLE,
  excedente DOUBLE,
  casetas DOUBLE,
  numerocircuito INT,
  serie VARCHAR(255),
  fechacarga DATE,
  horacarga TIME,
  gdieselporofidest DOUBLE,
  casetasporofidest DOUBLE,
  PRIMARY KEY (idviaje, idoficina)
);

CREATE TABLE talones.viajes_pendientereporte (
  idviaje BIGINT,
  idoficina_viaje VARCHAR(100),
  idruta INT,
  serie VARCHAR(255),
  estatus INT,
  fechamod DATE,
  horamod TIME,
  fechaproceso DATE,
  horaproceso TIME,
  PRIMARY KEY (idviaje, idoficina_viaje)
);

CREATE TABLE talones.viajeshistorico (
  idviaje BIGINT,
  idoficina VARCHAR(100),
  folio VARCHAR(255),
  idcatalogo_viajes INT,
  idruta INT,
  idoficinaorigen VARCHAR(255),
  idoficinadestino VARCHAR(255),
  serecogera INT,
  seentregara INT,
  idunidad INT,
  tipounidad INT,
  idremolque INT,
  idoperador INT,
  idcliente INT,
  idoficinacliente VARCHAR(255),
  estatus INT,
  idautorizo INT,
  observaciones VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  fechaviaje DATE,
  horaviaje TIME,
  tiporuta INT,
  gdiesel DOUBLE,
  viaticos DOUBLE,
  excedente DOUBLE,
  casetas DOUBLE,
  numerocircuito INT,
  serie VARCHAR(255),
  fechacarga DATE,
  horacarga TIME,
  PRIMARY KEY (idviaje, idoficina, fechamod, horamod)
);

CREATE TABLE talones.vueltas_rutas (
  idruta INT,
  vueltas INT,
  km DOUBLE,
  tiempo_recorrido TIME,
  status INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idruta)
);

CREATE TABLE talones.talones (
  cla_talon VARCHAR(100),
  idoficina VARCHAR(255),
  tabla VARCHAR(255),
  status INT,
  remision VARCHAR(255),
  serie VARCHAR(100),
  maniobras DOUBLE,
  relacion INT,
  tablarel VARCHAR(255),
  dirxml VARCHAR(255),
  enviacorreo INT,
  seenviocorreo INT,
  noaprobacion INT,
  anioaprobacion VARCHAR(255),
  nocertificado VARCHAR(255),
  idoficinaorigen VARCHAR(255),
  PRIMARY KEY (cla_talon, serie)
);

CREATE TABLE talones.lecturabodeguero_2 (
  idoficina_sucursal VARCHAR(100),
  idunidadbodeguero INT,
  cla_talon VARCHAR(100),
  conincidencia INT,
  fechalectura DATETIME,
  enbodegavirtual INT,
  idciudadorigen INT,
  idciudaddestino INT,
  valdecltalon DOUBLE,
  idbahia INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  no_guia VARCHAR(255),
  idbodeguero INT,
  PRIMARY KEY (idoficina_sucursal, idunidadbodeguero, cla_talon)
);

CREATE TABLE talones.lecturabulto (
  idoficina_sucursal VARCHAR(100),
  cla_talon VARCHAR(100),
  etiqueta INT,
  idunidadbodeguero INT,
  totaletiquetas INT,
  escaneado INT,
  fecha_escaneo DATETIME,
  tieneincidencia INT,
  tipoincidencia INT,
  PRIMARY KEY (idoficina_sucursal, cla_talon, etiqueta, idunidadbodeguero)
);

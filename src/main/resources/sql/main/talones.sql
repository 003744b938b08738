CREATE DATABASE IF NOT EXISTS talones;

CREATE TABLE talones.ajuste_guias (
  no_guia VARCHAR(100),
  idoficina VARCHAR(255),
  idpersonal INT,
  fecha_mod DATE,
  hora_mod TIME,
  unidad INT,
  tipounidad INT,
  PRIMARY KEY (no_guia)
);

CREATE TABLE talones.asignacion_recoleccion (
  idunidadbodeguero INT,
  noeconomico VARCHAR(255),
  clasificacion INT,
  idoperador INT,
  tipopersona INT,
  PRIMARY KEY (idunidadbodeguero)
);

CREATE TABLE talones.asigunidad0 (
  idpersonal INT,
  idunidadbodeguero INT,
  PRIMARY KEY (idpersonal)
);

CREATE TABLE talones.bahiassubzonas (
  idbahiasubzona INT,
  idbahia INT,
  idsubzona INT,
  estatus_bahiazona INT,
  idpersonal INT,
  fechamod DATE,
  horamod VARCHAR(255),
  PRIMARY KEY (idbahiasubzona)
);

CREATE TABLE talones.bahiaszonas (
  idbahiazona INT,
  idbahia INT,
  idzona INT,
  estatus_bahiazona INT,
  idpersonal INT,
  fechamod DATE,
  horamod VARCHAR(255),
  PRIMARY KEY (idbahiazona)
);

CREATE TABLE talones.bodeguerobahia (
  idbodeguero INT,
  idbahia INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idbodeguero, idbahia)
);

CREATE TABLE talones.bodeguerobahiahistorico (
  idbodeguerobahia INT,
  idbodeguero INT,
  idbahia INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  estatus INT,
  PRIMARY KEY (idbodeguerobahia)
);

CREATE TABLE talones.ciudades (
  idciudad INT,
  idestado VARCHAR(255),
  nombre VARCHAR(255),
  abreviacion VARCHAR(255),
  idoficina VARCHAR(255),
  latitud DOUBLE,
  altitud DOUBLE,
  entrega INT,
  longitud DOUBLE,
  estatus INT,
  lada VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idciudad)
);

CREATE TABLE talones.complementocontenido (
  cla_talon VARCHAR(100),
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
  PRIMARY KEY (cla_talon, cantidad, claveunidadpeso, claveprodservcp, cvematerialpeligroso)
);

CREATE TABLE talones.cortinas (
  idcortina INT,
  tipo INT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechahoramod DATETIME,
  PRIMARY KEY (idcortina)
);

CREATE TABLE talones.cuerpo_pagoscajaocurre (
  idpagocajaocurre INT,
  idoficina VARCHAR(100),
  cla_talon VARCHAR(100),
  fechatalon DATE,
  remitentetalon VARCHAR(255),
  tipopago INT,
  importe DOUBLE,
  importeapagar DOUBLE,
  idformapago INT,
  idbanco INT,
  idcuenta VARCHAR(255),
  estatus INT,
  idpersonalautorizo INT,
  observaciones VARCHAR(255),
  ocurre_natural INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idpagocajaocurre, idoficina, cla_talon)
);

CREATE TABLE talones.detarmadodeviajes (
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
  PRIMARY KEY (idarmado, cla_talon)
);

CREATE TABLE talones.detaunidadbodeguero_agencia (
  idunidadbodeguero_agencia INT,
  idcatalogo_viajes INT,
  esagencia_destino INT,
  carga_automatica INT,
  mostrar_mensaje INT,
  PRIMARY KEY (idunidadbodeguero_agencia)
);

CREATE TABLE talones.documentacion_completa (
  idviaje BIGINT,
  idoficina VARCHAR(100),
  cla_talon VARCHAR(100),
  no_guia VARCHAR(100),
  tipodocumento INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idviaje, idoficina, cla_talon, no_guia)
);

CREATE TABLE talones.estibadorbodeguero (
  idunidadbodeguero INT,
  idestibador INT,
  PRIMARY KEY (idunidadbodeguero, idestibador)
);

CREATE TABLE talones.foliosdos (
  tipofolio INT,
  idfolio INT,
  clavefolio VARCHAR(255),
  descripcion VARCHAR(255),
  PRIMARY KEY (tipofolio)
);

CREATE TABLE talones.foliospagotarjeta (
  idfolio INT NOT NULL AUTO_INCREMENT,
  numeroserie VARCHAR(255),
  folio INT,
  tipofolio INT,
  PRIMARY KEY (idfolio)
);

CREATE TABLE talones.guias_talon (
  cla_talon VARCHAR(100),
  no_guia VARCHAR(100),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (cla_talon, no_guia)
);

CREATE TABLE talones.guiasreparto (
  no_guia VARCHAR(100),
  fecha DATE,
  hora TIME,
  idpersonadocumentos INT,
  idpersonadinero INT,
  idpersonabodega INT,
  idpersonal INT,
  status INT,
  PRIMARY KEY (no_guia)
);

CREATE TABLE talones.impresiones_pdf (
  idviaje VARCHAR(100),
  idoficinaviaje VARCHAR(100),
  cla_talon VARCHAR(100),
  tabla VARCHAR(255),
  PRIMARY KEY (idviaje, idoficinaviaje, cla_talon)
);

CREATE TABLE talones.impresiones_pdf_total (
  idviaje VARCHAR(100),
  idoficinaviaje VARCHAR(100),
  total_talones VARCHAR(255),
  estatus_imp VARCHAR(255),
  PRIMARY KEY (idviaje, idoficinaviaje)
);

CREATE TABLE talones.indice_co (
  idindice_co INT,
  idunidadbodeguero INT,
  cla_talon VARCHAR(255),
  bultos INT,
  empaque VARCHAR(255),
  que_contiene VARCHAR(255),
  bultoscapturados INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idindice_co)
);

CREATE TABLE talones.lecturabodeguero_2 (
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

CREATE TABLE talones.lecturabodeguero_recoleccion (
  idunidadbodeguero INT,
  idbodeguero INT,
  cla_talon VARCHAR(100),
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idunidadbodeguero, cla_talon)
);

CREATE TABLE talones.lecturabulto (
  cla_talon VARCHAR(100),
  etiqueta INT,
  idunidadbodeguero INT,
  totaletiquetas INT,
  escaneado INT,
  fecha_escaneo DATETIME,
  tieneincidencia INT,
  tipoincidencia INT,
  PRIMARY KEY (cla_talon, etiqueta, idunidadbodeguero)
);

CREATE TABLE talones.lecturabultodecomiso (
  cla_talon VARCHAR(100),
  etiqueta INT,
  totaletiquetas INT,
  escaneado INT,
  fecha_escaneo DATETIME,
  tieneincidencia INT,
  tipoincidencia INT,
  PRIMARY KEY (cla_talon, etiqueta)
);

CREATE TABLE talones.lecturabultodescarga (
  noregistro INT NOT NULL AUTO_INCREMENT,
  cla_talon VARCHAR(255),
  etiqueta INT,
  totaletiquetas INT,
  escaneado INT,
  fecha_escaneo DATETIME,
  idunidadbodeguero INT,
  tieneincidencia INT,
  PRIMARY KEY (noregistro)
);

CREATE TABLE talones.lecturaentregamercancia (
  cla_talon VARCHAR(100),
  etiqueta INT,
  idusuario INT,
  totaletiquetas INT,
  escaneado INT,
  fecha_escaneo DATETIME,
  tieneincidencia INT,
  tipoincidencia INT,
  PRIMARY KEY (cla_talon, etiqueta)
);

CREATE TABLE talones.lecturareingresomercancia (
  cla_talon VARCHAR(100),
  etiqueta INT,
  bahia VARCHAR(255),
  idpersonal INT,
  totaletiquetas INT,
  escaneado INT,
  fecha_escaneo DATETIME,
  tieneincidencia INT,
  tipoincidencia INT,
  empaque VARCHAR(255),
  contiene VARCHAR(255),
  PRIMARY KEY (cla_talon, etiqueta)
);

CREATE TABLE talones.motivoautorizaciontalon (
  idmotivoautorizacion INT,
  motivoautorizacion VARCHAR(255),
  descripcionmotivo VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  estatus INT,
  PRIMARY KEY (idmotivoautorizacion)
);

CREATE TABLE talones.movedorviaje (
  idviaje BIGINT,
  idoficina VARCHAR(100),
  idmovedor INT,
  estatus INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idviaje, idoficina, idmovedor)
);

CREATE TABLE talones.obs_talondepositoaut (
  cla_talon VARCHAR(255),
  observacion VARCHAR(255),
  fecha DATE,
  hora TIME
);

CREATE TABLE talones.pagoscajaocurre (
  idpagocajaocurre INT,
  idoficina VARCHAR(100),
  nombrecliente VARCHAR(255),
  apepaternocliente VARCHAR(255),
  apematernocliente VARCHAR(255),
  idtipoidentificacion INT,
  numeroidentificacion VARCHAR(255),
  estatus INT,
  firmacliente VARCHAR(255),
  idsesion INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idpagocajaocurre, idoficina)
);

CREATE TABLE talones.pagotarjeta (
  idpagotarjeta BIGINT,
  subtotal DOUBLE,
  iva DOUBLE,
  iva_ret DOUBLE,
  pagoefectivo DOUBLE,
  pagotarjeta DOUBLE,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  tipo_ident VARCHAR(255),
  num_ident VARCHAR(255),
  telefono VARCHAR(255),
  idoficina VARCHAR(100),
  PRIMARY KEY (idpagotarjeta, idoficina)
);

CREATE TABLE talones.pagotarjeta_log (
  id_pagotarjeta_log INT NOT NULL AUTO_INCREMENT,
  id_pagotarjeta INT,
  monto DOUBLE,
  comision DOUBLE,
  idpersonal INT,
  idoficina VARCHAR(255),
  rescampos VARCHAR(255),
  version VARCHAR(255),
  ipusuario VARCHAR(255),
  PRIMARY KEY (id_pagotarjeta_log)
);

CREATE TABLE talones.pagotarjeta_log_detallado (
  id_log_detallado INT NOT NULL AUTO_INCREMENT,
  supuesto_idpagotarjeta BIGINT,
  mensaje VARCHAR(255),
  monto DOUBLE,
  comision DOUBLE,
  fecha_suceso DATE,
  hora_suceso TIME,
  usuario_inserta VARCHAR(255),
  version_inserta VARCHAR(255),
  PRIMARY KEY (id_log_detallado)
);

CREATE TABLE talones.pagotarjetamovimientos (
  id_transaccion VARCHAR(100),
  idpagotarjeta INT,
  numerotarjeta VARCHAR(255),
  banco VARCHAR(255),
  importe DOUBLE,
  comision DOUBLE,
  tipotarjeta INT,
  tipomov INT,
  estatus INT,
  codigoaut VARCHAR(255),
  idpersonal INT,
  idoficina VARCHAR(255),
  PRIMARY KEY (id_transaccion, idpagotarjeta)
);

CREATE TABLE talones.pagotarjetamovimientosban (
  id_transaccion VARCHAR(100),
  idpagotarjeta INT,
  numerotarjeta VARCHAR(255),
  banco VARCHAR(255),
  importe DOUBLE,
  comision DOUBLE,
  tipotarjeta INT,
  tipomov INT,
  estatus INT,
  codigoaut VARCHAR(255),
  idpersonal INT,
  idoficina VARCHAR(255),
  referencia VARCHAR(255),
  PRIMARY KEY (id_transaccion, idpagotarjeta)
);

CREATE TABLE talones.preguia_carga_descarga (
  no_guia VARCHAR(100),
  idunidadbodeguero INT,
  totaltalonesguia INT,
  totaltalonesleidos INT,
  PRIMARY KEY (no_guia, idunidadbodeguero)
);

CREATE TABLE talones.proceso_unidadbodeguero (
  idunidadbodeguero INT,
  tipo_proceso INT,
  idbodeguero INT,
  PRIMARY KEY (idunidadbodeguero)
);

CREATE TABLE talones.recepcion_mensajeria (
  no_guia VARCHAR(100),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (no_guia)
);

CREATE TABLE talones.reingresomercancia_agencia (
  cla_talon VARCHAR(100),
  etiqueta INT,
  bahia INT,
  lectura INT,
  concepto VARCHAR(255),
  motivoreingreso INT,
  PRIMARY KEY (cla_talon, etiqueta)
);

CREATE TABLE talones.relacion_talones_rezagos (
  cla_talonrezagos VARCHAR(100),
  cla_talon VARCHAR(100),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (cla_talonrezagos, cla_talon, estatus)
);

CREATE TABLE talones.respuestatransaccion (
  nocampo INT,
  id_transaccion VARCHAR(100),
  idpagotarjeta INT,
  nombre VARCHAR(255),
  valor VARCHAR(255),
  PRIMARY KEY (nocampo, id_transaccion, idpagotarjeta)
);

CREATE TABLE talones.talones (
  cla_talon VARCHAR(100),
  idoficina VARCHAR(255),
  tabla VARCHAR(255),
  status INT,
  remision VARCHAR(255),
  serie VARCHAR(100),
  maniobras DOUBLE,
  PRIMARY KEY (cla_talon, serie)
);

CREATE TABLE talones.tipo_maniobra_especial (
  idtipo_maniobra_especial INT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idtipo_maniobra_especial)
);

CREATE TABLE talones.tipocarga (
  idunidadbodeguero INT,
  idbodeguero INT,
  tipo_carga INT,
  unidad INT,
  estatus INT,
  PRIMARY KEY (idunidadbodeguero)
);

CREATE TABLE talones.tiporuta (
  idtiporuta INT,
  nombre VARCHAR(255),
  tieneplazasadicionales INT,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  tiporuta INT,
  PRIMARY KEY (idtiporuta)
);

CREATE TABLE talones.unidadbodeguero (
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
  PRIMARY KEY (idunidadbodeguero)
);

CREATE TABLE talones.usuarios (
  idpersonal INT,
  idprograma INT,
  password VARCHAR(255),
  fechapass DATE,
  status INT,
  ensistema INT,
  esadmon INT,
  fechaactivo DATE,
  horaactivo TIME,
  PRIMARY KEY (idpersonal, idprograma)
);

CREATE DATABASE IF NOT EXISTS bancos;

CREATE TABLE bancos.bancos (
  idbanco INT,
  nombre VARCHAR(255),
  e_mail VARCHAR(255),
  web VARCHAR(255),
  debe DOUBLE,
  haber DOUBLE,
  fecha DATE,
  hora TIME,
  status INT,
  rfc VARCHAR(255),
  idpais INT,
  clavebanco VARCHAR(255),
  PRIMARY KEY (idbanco)
);

CREATE TABLE bancos.citybank (
  idbanco VARCHAR(100),
  nombre VARCHAR(255),
  nombrecompleto VARCHAR(255),
  status INT,
  PRIMARY KEY (idbanco)
);

CREATE TABLE bancos.clientesbanco (
  idbanco INT,
  cliente VARCHAR(100),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idbanco, cliente)
);

CREATE TABLE bancos.clientesmodulos (
  idmodulo INT,
  descripcion VARCHAR(255),
  idbanco INT,
  cliente VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idmodulo)
);

CREATE TABLE bancos.conflictoshistorico (
  id BIGINT NOT NULL AUTO_INCREMENT,
  idsolicitudcargo BIGINT,
  idsolicitudabono BIGINT,
  ctacargo VARCHAR(255),
  ctaabono VARCHAR(255),
  importe DOUBLE,
  idresolvio INT,
  fecha DATE,
  hora TIME,
  idpoliza BIGINT,
  PRIMARY KEY (id)
);

CREATE TABLE bancos.correosconfirmaciones (
  idpersonal INT,
  correo VARCHAR(255),
  tipo INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idpersonal, tipo)
);

CREATE TABLE bancos.cuentas (
  idcuenta INT,
  cuenta VARCHAR(255),
  sucursal VARCHAR(255),
  idbanco INT,
  apertura DATE,
  saldoini DOUBLE,
  contabilidad VARCHAR(255),
  ejecutivo VARCHAR(255),
  telefono VARCHAR(255),
  debe DOUBLE,
  haber DOUBLE,
  status INT,
  idpersonal INT,
  fechaalta DATE,
  horaalta TIME,
  divisa INT,
  PRIMARY KEY (idcuenta)
);

CREATE TABLE bancos.cuentasbancos (
  idbanco INT,
  cuentabanco VARCHAR(100),
  idcuentacastor VARCHAR(255),
  idoficina VARCHAR(255),
  moneda INT,
  idpersonal INT,
  estatus INT,
  fechamod DATE,
  horamod TIME,
  idempresa INT,
  cuenta_depositos VARCHAR(255),
  cuenta_pagos VARCHAR(255),
  PRIMARY KEY (idbanco, cuentabanco)
);

CREATE TABLE bancos.estadocuenta (
  idbanco INT,
  nocuenta VARCHAR(100),
  referencia VARCHAR(100),
  fecha DATE,
  hora TIME,
  concepto VARCHAR(100),
  operacion VARCHAR(100),
  importe DOUBLE,
  moneda INT,
  nuevo INT,
  valido INT,
  idpersonal INT,
  fechaalta DATE,
  horaalta TIME,
  manual INT,
  idlayout INT,
  idsolicitud BIGINT,
  idvalido INT,
  idresolvio INT,
  idpoliza INT,
  tipo INT,
  PRIMARY KEY (idbanco, nocuenta, referencia, fecha, hora, concepto, operacion, importe, moneda)
);

CREATE TABLE bancos.estadocuenta_barrido (
  idbanco INT,
  nocuenta VARCHAR(100),
  referencia VARCHAR(100),
  fecha DATE,
  hora TIME,
  concepto VARCHAR(255),
  operacion VARCHAR(100),
  importe DOUBLE,
  moneda INT,
  idpoliza BIGINT,
  PRIMARY KEY (idbanco, nocuenta, referencia, fecha, hora, operacion, importe, moneda)
);

CREATE TABLE bancos.estadocuenta_confirmacion (
  idestadocuenta VARCHAR(100),
  estatus INT,
  fechaalta DATE,
  horaalta TIME,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idestadocuenta)
);

CREATE TABLE bancos.estadocuenta_conflicto (
  idbanco INT,
  nocuenta VARCHAR(100),
  referencia VARCHAR(100),
  fecha DATE,
  hora TIME,
  concepto VARCHAR(100),
  operacion VARCHAR(100),
  importe DOUBLE,
  moneda INT,
  contador INT,
  idsolicitud BIGINT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idbanco, nocuenta, referencia, fecha, hora, concepto, operacion, importe, moneda)
);

CREATE TABLE bancos.estadocuentaduplicado (
  idbanco INT,
  nocuenta VARCHAR(100),
  referencia VARCHAR(100),
  fecha DATE,
  hora TIME,
  concepto VARCHAR(100),
  operacion VARCHAR(100),
  importe DOUBLE,
  moneda INT,
  nuevo INT,
  valido INT,
  idpersonal INT,
  fechaalta DATE,
  horaalta TIME,
  idlayout INT,
  duplicado INT,
  estatus INT,
  PRIMARY KEY (idbanco, nocuenta, referencia, fecha, hora, concepto, operacion, importe, moneda, duplicado)
);

CREATE TABLE bancos.estadocuentafechatransaccion (
  idestadocuenta VARCHAR(100),
  fechatransaccion DATE,
  fechaaplicacion DATE,
  fechaalta DATE,
  horaalta TIME,
  PRIMARY KEY (idestadocuenta)
);

CREATE TABLE bancos.estadocuentafindesemana (
  idbanco INT,
  nocuenta VARCHAR(100),
  referencia VARCHAR(100),
  fecha DATE,
  hora TIME,
  concepto VARCHAR(100),
  operacion VARCHAR(100),
  importe DOUBLE,
  moneda INT,
  idpersonal INT,
  fechaalta DATE,
  horaalta TIME,
  idlayout INT,
  duplicado INT,
  estatus INT,
  PRIMARY KEY (idbanco, nocuenta, referencia, fecha, hora, concepto, operacion, importe, moneda, duplicado)
);

CREATE TABLE bancos.ivasolicituddeposito (
  id BIGINT NOT NULL AUTO_INCREMENT,
  idsolicitud BIGINT,
  cuenta VARCHAR(255),
  importe DOUBLE,
  conceptomovim VARCHAR(255),
  referencia VARCHAR(255),
  tiporef VARCHAR(255),
  id_identificadormovimiento INT,
  centrocosto VARCHAR(255),
  centrobeneficio VARCHAR(255),
  tipocuenta INT,
  PRIMARY KEY (id)
);

CREATE TABLE bancos.loghistoricoremesas (
  idlog BIGINT,
  idsolicitud BIGINT,
  idsolicitudsucursal INT,
  mensaje_log VARCHAR(255),
  idoficina VARCHAR(255),
  tipo_origen_log VARCHAR(255),
  fecha DATE,
  hora TIME,
  idpersonal VARCHAR(255),
  usuario VARCHAR(255),
  PRIMARY KEY (idlog)
);

CREATE TABLE bancos.loghistoricoremesastpv (
  idlog BIGINT NOT NULL AUTO_INCREMENT,
  idsolicitud BIGINT,
  mensajelog VARCHAR(255),
  idoficina VARCHAR(255),
  origenlog VARCHAR(255),
  fechaalta DATE,
  horaalta TIME,
  idpersonal VARCHAR(255),
  PRIMARY KEY (idlog)
);

CREATE TABLE bancos.parametros (
  idparametro INT,
  nombre VARCHAR(255),
  valor VARCHAR(255),
  PRIMARY KEY (idparametro)
);

CREATE TABLE bancos.solicitud_confirmacion (
  idsolicitud BIGINT NOT NULL AUTO_INCREMENT,
  estatus INT,
  PRIMARY KEY (idsolicitud)
);

CREATE TABLE bancos.solicitud_totalacces (
  idsolicitud BIGINT,
  idbanco INT,
  idorden VARCHAR(255),
  importe DOUBLE,
  divisa INT,
  fechadep DATE,
  estatus INT,
  altapor INT,
  fechaalta DATE,
  horaalta TIME,
  idabono BIGINT,
  fechaautcorp DATE,
  horaautcorp TIME,
  impresiones INT,
  idoficina VARCHAR(100),
  idcedis VARCHAR(255),
  idpoliza INT,
  PRIMARY KEY (idsolicitud, idoficina)
);

CREATE TABLE bancos.solicituddeposito (
  idsolicitud BIGINT NOT NULL AUTO_INCREMENT,
  idoficina VARCHAR(255),
  idsocio INT,
  idpersonal INT,
  idbanco INT,
  referencia VARCHAR(255),
  importe DOUBLE,
  divisa INT,
  fechadep DATE,
  status INT,
  asignacion INT,
  altapor INT,
  fechaalta DATE,
  horaalta TIME,
  idcuenta VARCHAR(255),
  idpoliza INT,
  tipopol INT,
  conceptomovpol VARCHAR(255),
  refmovpol VARCHAR(255),
  fechaaut DATE,
  horaaut TIME,
  tipo INT,
  idoficinasolicitud VARCHAR(255),
  idtipocomprobante INT,
  idconceptoabono INT,
  nosucursal VARCHAR(255),
  observaciones VARCHAR(255),
  idsolicitudsucursal INT,
  idoficinaalta VARCHAR(255),
  confirmacionmanual INT,
  nocuenta VARCHAR(255),
  idpersonalmodpoliza INT,
  fechamodpoliza DATE,
  horamodpoliza TIME,
  idoperador INT,
  id_identificadormovimiento INT,
  centrocosto VARCHAR(255),
  centrobeneficio VARCHAR(255),
  tipocuenta INT,
  PRIMARY KEY (idsolicitud)
);

CREATE TABLE bancos.solicituddeposito_candidatos_a_duplicidad (
  idcandidatos_a_duplicidad INT NOT NULL AUTO_INCREMENT,
  valores_considerados_duplicados VARCHAR(255),
  fecha DATE,
  hora TIME,
  duplicado_con VARCHAR(255),
  idsolicitud BIGINT,
  tipo INT,
  PRIMARY KEY (idcandidatos_a_duplicidad)
);

CREATE TABLE bancos.solicituddepositoconfirmacion (
  idsolicitud BIGINT,
  estatus INT,
  fechaalta DATE,
  horaalta TIME,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idsolicitud)
);

CREATE TABLE bancos.solicitudtotalaccess_confirmacion (
  idsolicitud BIGINT,
  idoficina BIGINT,
  idtotalaccess VARCHAR(255),
  estatus INT,
  fechaalta DATE,
  horaalta TIME,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idsolicitud)
);

CREATE TABLE bancos.tipocomprobante (
  idtipocomprobante INT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idtipocomprobante)
);

CREATE TABLE bancos.totalaccess (
  idorden VARCHAR(100),
  fecha DATE,
  hora TIME,
  movimiento VARCHAR(255),
  estatustotalaccess VARCHAR(255),
  total DOUBLE,
  numerotarjeta VARCHAR(255),
  tipotarjeta VARCHAR(255),
  emisor VARCHAR(255),
  tarjetahabiente VARCHAR(255),
  afiliacion VARCHAR(255),
  autorizacion VARCHAR(255),
  motivorechazo VARCHAR(255),
  idsolicitud BIGINT,
  idoficina VARCHAR(255),
  idpoliza INT,
  fechaalta DATE,
  horaalta TIME,
  idpersonal INT,
  idbanco INT,
  fechaaplicacion DATE,
  PRIMARY KEY (idorden, fecha)
);


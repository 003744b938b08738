CREATE DATABASE IF NOT EXISTS contacastor;

CREATE TABLE contacastor.abonos (
  no_talon BIGINT,
  idpoliza BIGINT,
  cla_talon BIGINT,
  referencia BIGINT,
  idoficina VARCHAR(255),
  idcuenta VARCHAR(255),
  tip_dcto INT,
  unidad VARCHAR(255),
  remite VARCHAR(255),
  importe DOUBLE,
  tip_abo VARCHAR(255),
  ref_abo VARCHAR(255),
  obs_abono VARCHAR(255),
  fecha1 DATE,
  hora1 TIME,
  idpersonal INT,
  imp_tal DOUBLE,
  sal_tal DOUBLE,
  PRIMARY KEY (no_talon, fecha1, hora1)
);

CREATE TABLE contacastor.catcuentas0121 (
  idcuenta VARCHAR(100),
  idoficina VARCHAR(255),
  nivelcuenta VARCHAR(255),
  tipocuenta VARCHAR(255),
  nombrecuenta VARCHAR(255),
  fechaalta DATE,
  horaalta TIME,
  idusuario INT,
  tamnivdet INT,
  saldoinicial1 DOUBLE,
  saldoinicial2 DOUBLE,
  saldoinicial3 DOUBLE,
  saldoinicial4 DOUBLE,
  saldoinicial5 DOUBLE,
  saldoinicial6 DOUBLE,
  saldoinicial7 DOUBLE,
  saldoinicial8 DOUBLE,
  saldoinicial9 DOUBLE,
  saldoinicial10 DOUBLE,
  saldoinicial11 DOUBLE,
  saldoinicial12 DOUBLE,
  saldoinicial13 DOUBLE,
  cargos1 DOUBLE,
  abonos1 DOUBLE,
  cargos2 DOUBLE,
  abonos2 DOUBLE,
  cargos3 DOUBLE,
  abonos3 DOUBLE,
  cargos4 DOUBLE,
  abonos4 DOUBLE,
  cargos5 DOUBLE,
  abonos5 DOUBLE,
  cargos6 DOUBLE,
  abonos6 DOUBLE,
  cargos7 DOUBLE,
  abonos7 DOUBLE,
  cargos8 DOUBLE,
  abonos8 DOUBLE,
  cargos9 DOUBLE,
  abonos9 DOUBLE,
  cargos10 DOUBLE,
  abonos10 DOUBLE,
  cargos11 DOUBLE,
  abonos11 DOUBLE,
  cargos12 DOUBLE,
  abonos12 DOUBLE,
  cargos13 DOUBLE,
  abonos13 DOUBLE,
  presupuesto1 DOUBLE,
  presupuesto2 DOUBLE,
  presupuesto3 DOUBLE,
  presupuesto4 DOUBLE,
  presupuesto5 DOUBLE,
  presupuesto6 DOUBLE,
  presupuesto7 DOUBLE,
  presupuesto8 DOUBLE,
  presupuesto9 DOUBLE,
  presupuesto10 DOUBLE,
  presupuesto11 DOUBLE,
  presupuesto12 DOUBLE,
  presupuesto13 DOUBLE,
  preanual DOUBLE,
  PRIMARY KEY (idcuenta)
);

CREATE TABLE contacastor.conseconci (
  anio INT,
  noconci INT,
  PRIMARY KEY (anio)
);

CREATE TABLE contacastor.fechascortepolizas (
  tipo INT,
  descripcion VARCHAR(255),
  dia INT,
  status INT,
  PRIMARY KEY (tipo)
);

CREATE TABLE contacastor.fianzaoperador (
  idpersonal INT,
  idcuenta VARCHAR(100),
  cantidad DOUBLE,
  cantidadabo DOUBLE,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idpersonal, idcuenta)
);

CREATE TABLE contacastor.folios (
  tipofolio BIGINT NOT NULL AUTO_INCREMENT,
  idfolio BIGINT,
  clavefolio VARCHAR(255),
  descripcion VARCHAR(255),
  PRIMARY KEY (tipofolio)
);

CREATE TABLE contacastor.movimientos0121 (
  idmovim INT,
  idpoliza INT,
  idcuenta VARCHAR(100),
  idoficina VARCHAR(100),
  conceptomovim VARCHAR(255),
  tipomovim VARCHAR(255),
  importe DOUBLE,
  iddocumento BIGINT,
  referencia VARCHAR(255),
  tiporef VARCHAR(255),
  anio INT,
  noconci INT,
  PRIMARY KEY (idmovim, idpoliza, idcuenta, idoficina)
);

CREATE TABLE contacastor.notacon (
  no_nota BIGINT,
  idoficina VARCHAR(100),
  fecha DATE,
  hora TIME,
  idpersonal INT,
  idpoliza BIGINT,
  tipo_not VARCHAR(255),
  ofnaorigen VARCHAR(255),
  pers_orig VARCHAR(255),
  ofna_dest VARCHAR(255),
  pers_dest VARCHAR(255),
  sum_tot DOUBLE,
  metodoenvio INT,
  guiacarro BIGINT,
  estatus VARCHAR(255),
  idinforme INT,
  PRIMARY KEY (no_nota, idoficina)
);

CREATE TABLE contacastor.observaciones (
  no_nota BIGINT NOT NULL AUTO_INCREMENT,
  observaciones VARCHAR(255),
  fecha_exp DATE,
  PRIMARY KEY (no_nota)
);

CREATE TABLE contacastor.polizas (
  idpoliza INT,
  numpoliza BIGINT,
  tabla VARCHAR(100),
  idtipopol INT,
  status INT,
  esautomatica INT,
  PRIMARY KEY (idpoliza, tabla)
);

CREATE TABLE contacastor.polizas0121 (
  idpoliza INT NOT NULL AUTO_INCREMENT,
  numpoliza BIGINT,
  idtipopol INT,
  concepto VARCHAR(255),
  fechapol DATE,
  fechaalta DATE,
  altapor INT,
  elaboradopor INT,
  autoriza INT,
  horaalta TIME,
  depto VARCHAR(255),
  oficinaenvia VARCHAR(255),
  status INT,
  referencia VARCHAR(255),
  auditada INT,
  auditadapor INT,
  fechaauditada DATE,
  idbanco INT,
  PRIMARY KEY (idpoliza)
);

CREATE TABLE contacastor.solicitudpoliza (
  fecha DATE,
  idpoliza INT,
  tabla VARCHAR(255),
  tipo INT,
  PRIMARY KEY (fecha, tipo)
);

CREATE TABLE contacastor.tipopoliza (
  idtipopol INT,
  nombre VARCHAR(255),
  descripcion VARCHAR(255),
  idpersonal INT,
  fechaalta DATE,
  horaalta TIME,
  PRIMARY KEY (idtipopol)
);

CREATE TABLE contacastor.vales_conciliados (
  idpoliza INT,
  tabla VARCHAR(100),
  idvale VARCHAR(100),
  noconci INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idpoliza, tabla, idvale)
);


CREATE DATABASE IF NOT EXISTS contasucursales;

CREATE TABLE contasucursales.abono (
  idabono BIGINT,
  idoficina VARCHAR(255),
  idcuenta VARCHAR(255),
  idcliente INT,
  idoficinacliente VARCHAR(255),
  idpoliza BIGINT,
  idinforme INT,
  tabla VARCHAR(255),
  fecha_cap DATE,
  importe DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idabono)
);

CREATE TABLE contasucursales.abono_talon (
  idabono_talon BIGINT NOT NULL AUTO_INCREMENT,
  idabono BIGINT,
  cla_talon VARCHAR(255),
  importe DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idabono_talon)
);

CREATE TABLE contasucursales.abonos (
  idabono BIGINT NOT NULL AUTO_INCREMENT,
  idpoliza BIGINT,
  importe DOUBLE,
  tipo_abono INT,
  num_deposito VARCHAR(255),
  fecha_deposito DATE,
  idbanco INT,
  idmoneda INT,
  idvale VARCHAR(255),
  PRIMARY KEY (idabono)
);

CREATE TABLE contasucursales.calc_ejecucion (
  idsistema INT,
  idoficina INT,
  fecha VARCHAR(100),
  hora VARCHAR(100),
  PRIMARY KEY (idoficina, fecha, hora)
);

CREATE TABLE contasucursales.catalogo_camposmodificados (
  idcampomod INT NOT NULL AUTO_INCREMENT,
  campo VARCHAR(255),
  observaciones VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcampomod)
);

CREATE TABLE contasucursales.catalogo_cuentas (
  idcuenta VARCHAR(100),
  idoficina VARCHAR(100),
  tipocuenta VARCHAR(255),
  nivel INT,
  separador INT,
  nombrecuenta VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcuenta, idoficina)
);

CREATE TABLE contasucursales.catalogo_divisiones (
  idoficina_division VARCHAR(100),
  idoficina VARCHAR(100),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idoficina_division, idoficina)
);

CREATE TABLE contasucursales.catalogo_motivos_atraso (
  idmotivos_atraso INT NOT NULL AUTO_INCREMENT,
  proviene INT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idmotivos_atraso)
);

CREATE TABLE contasucursales.catalogo_motivos_incidencia (
  idmotivo INT,
  proviene INT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idmotivo, proviene)
);

CREATE TABLE contasucursales.catcuentas (
  idcuenta VARCHAR(100),
  idoficina VARCHAR(100),
  nivelcuenta VARCHAR(255),
  tipocuenta VARCHAR(255),
  nombrecuenta VARCHAR(255),
  fechaalta DATE,
  horaalta TIME,
  PRIMARY KEY (idcuenta, idoficina)
);

CREATE TABLE contasucursales.cli_cta (
  idcliente VARCHAR(100),
  idoficina_cliente VARCHAR(100),
  nocliente INT,
  idcuenta VARCHAR(100),
  PRIMARY KEY (idcliente, idoficina_cliente, idcuenta)
);

CREATE TABLE contasucursales.cliente_temporada (
  idcliente_temporada INT NOT NULL AUTO_INCREMENT,
  idlimite_credito INT,
  idcliente INT,
  idoficinacliente VARCHAR(255),
  idestatus INT,
  limite_temporada DOUBLE,
  dia_inicial INT,
  mes_inicial INT,
  dia_final INT,
  mes_final INT,
  idpersonalalta INT,
  fecha_alta DATE,
  idpersonalmod INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcliente_temporada)
);

CREATE TABLE contasucursales.clientes_especiales (
  idcliente INT,
  idoficina_cliente VARCHAR(100),
  estatus INT,
  observaciones VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcliente, idoficina_cliente)
);

CREATE TABLE contasucursales.congelado_saldos_promesapago (
  idpromesa_pago BIGINT,
  mes INT,
  saldo DOUBLE,
  total DOUBLE,
  PRIMARY KEY (idpromesa_pago, mes)
);

CREATE TABLE contasucursales.credito_basea (
  idcliente INT,
  idoficinacliente VARCHAR(100),
  fechacreditobasea INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcliente, idoficinacliente)
);

CREATE TABLE contasucursales.credito_sucursal (
  idrelacion INT NOT NULL AUTO_INCREMENT,
  idcliente INT,
  idoficina VARCHAR(255),
  idoficinaadmon VARCHAR(255),
  limitecredito DOUBLE,
  clave VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idrelacion)
);

CREATE TABLE contasucursales.cuentamaestra (
  idcuentamaestra INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcuentamaestra)
);

CREATE TABLE contasucursales.cuentapadre (
  idcuentapadre INT NOT NULL AUTO_INCREMENT,
  idclientepadre INT,
  idoficinapadre VARCHAR(100),
  idcuentamaestra INT,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcuentapadre, idclientepadre, idoficinapadre)
);

CREATE TABLE contasucursales.detalle_ejecucion_sistema (
  idsistema INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (fecha, hora)
);

CREATE TABLE contasucursales.estadodecuenta (
  cla_talon VARCHAR(100),
  cla_talonsust VARCHAR(100),
  cla_talonmaestro VARCHAR(100),
  movimiento INT,
  idestatus INT,
  saldo DOUBLE,
  fecha_documentacion DATE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  idcliente INT,
  idoficinacliente VARCHAR(255),
  idlimite_credito INT,
  fecha_pago DATE,
  no_rel VARCHAR(255),
  referencia VARCHAR(255),
  PRIMARY KEY (cla_talon, cla_talonsust, cla_talonmaestro)
);

CREATE TABLE contasucursales.estatus (
  idestatus INT,
  tipo INT,
  nombre VARCHAR(255),
  observaciones VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idestatus, tipo)
);

CREATE TABLE contasucursales.fecha_asueto (
  idfecha_asueto INT NOT NULL AUTO_INCREMENT,
  fecha_asuetoinicial DATE,
  fecha_asuetofinal DATE,
  idestatus INT,
  observaciones VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idfecha_asueto)
);

CREATE TABLE contasucursales.filial (
  idfilial INT NOT NULL AUTO_INCREMENT,
  idclientefilial INT,
  idoficinafilial VARCHAR(100),
  idcuentapadre INT,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idfilial, idclientefilial, idoficinafilial)
);

CREATE TABLE contasucursales.historico_modificaciones (
  idmodificacion BIGINT NOT NULL AUTO_INCREMENT,
  idcliente INT,
  idoficinacliente VARCHAR(255),
  idcampo INT,
  valor_old VARCHAR(255),
  valor_new VARCHAR(255),
  observaciones VARCHAR(255),
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idmodificacion)
);

CREATE TABLE contasucursales.historico_modificaciones_clientes (
  idmod_cliente BIGINT NOT NULL AUTO_INCREMENT,
  idcliente INT,
  idoficina VARCHAR(255),
  dato VARCHAR(255),
  campo_modificado VARCHAR(255),
  campo_nuevo VARCHAR(255),
  observaciones VARCHAR(255),
  modifico INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idmod_cliente)
);

CREATE TABLE contasucursales.historico_temporadas_declientes (
  idtemporada_his INT NOT NULL AUTO_INCREMENT,
  id_temporada INT,
  idcliente INT,
  idoficinacliente VARCHAR(255),
  temporada_alta VARCHAR(255),
  temporada_baja VARCHAR(255),
  cantidad_minima DOUBLE,
  cantidad_maxima DOUBLE,
  estatus INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (idtemporada_his)
);

CREATE TABLE contasucursales.limite_credito (
  idlimite_credito INT NOT NULL AUTO_INCREMENT,
  idcliente INT,
  idoficinacliente VARCHAR(255),
  idoficinaadmon VARCHAR(255),
  limite DOUBLE,
  clave VARCHAR(255),
  fecha_actualizo DATE,
  fecha_termino DATE,
  dias_restantes INT,
  idestatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  moneda INT,
  tipo INT,
  PRIMARY KEY (idlimite_credito)
);

CREATE TABLE contasucursales.limite_creditotemporal (
  idlimite_creditotemporal INT NOT NULL AUTO_INCREMENT,
  idlimite_credito INT,
  idcliente INT,
  idoficinacliente VARCHAR(255),
  limite_temporal DOUBLE,
  idestatus INT,
  observaciones VARCHAR(255),
  fecha_plazo DATE,
  idpersonalalta INT,
  fechaalta DATE,
  idpersonalmod INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idlimite_creditotemporal)
);

CREATE TABLE contasucursales.movimientos (
  idmovimiento BIGINT NOT NULL AUTO_INCREMENT,
  idpoliza BIGINT,
  idcuenta VARCHAR(255),
  concepto VARCHAR(255),
  idoficina VARCHAR(255),
  tipo_movimiento VARCHAR(255),
  importe DOUBLE,
  referencia VARCHAR(255),
  tipo_referencia VARCHAR(255),
  iddocumento INT,
  num_conciliacion INT,
  anio INT,
  PRIMARY KEY (idmovimiento)
);

CREATE TABLE contasucursales.observaciones_creditos_suspendidos (
  id_observacion INT NOT NULL AUTO_INCREMENT,
  idcliente INT,
  idoficinacliente VARCHAR(255),
  idlimite_credito INT,
  observaciones VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  estatus INT,
  PRIMARY KEY (id_observacion)
);

CREATE TABLE contasucursales.oficina_documenta_sucursal (
  idofidocurelacion INT NOT NULL AUTO_INCREMENT,
  idrelacion INT,
  idoficinadocumenta VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idofidocurelacion)
);

CREATE TABLE contasucursales.polizas (
  idpoliza BIGINT NOT NULL AUTO_INCREMENT,
  numero_poliza BIGINT,
  idoficina VARCHAR(255),
  idtipopoliza INT,
  concepto VARCHAR(255),
  referencia VARCHAR(255),
  esautomatica INT,
  idbanco INT,
  fecha_poliza DATE,
  fecha_alta DATE,
  hora_alta TIME,
  idpersonal_alta INT,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idpoliza)
);

CREATE TABLE contasucursales.promesa_pago (
  idpromesa_pago BIGINT NOT NULL AUTO_INCREMENT,
  idcuenta VARCHAR(255),
  idoficinaadmon VARCHAR(255),
  importe_pagar DOUBLE,
  importe_pagado DOUBLE,
  fecha_promesa_pago DATE,
  estatus INT,
  seguimiento VARCHAR(255),
  idmotivos_atraso INT,
  fecha_alta DATE,
  ruta_docto VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idpromesa_pago)
);

CREATE TABLE contasucursales.relacion_cuentas (
  idcuenta VARCHAR(100),
  idcuenta_sucursal VARCHAR(100),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcuenta, idcuenta_sucursal)
);

CREATE TABLE contasucursales.relacion_talonclave (
  cla_talon VARCHAR(100),
  idcliente INT,
  idoficina_cliente VARCHAR(255),
  idoficinaadmon VARCHAR(255),
  clave VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (cla_talon)
);

CREATE TABLE contasucursales.resumen_cliente_pago (
  idcliente INT,
  idoficinacliente VARCHAR(100),
  idlimite_credito INT,
  saldo_vencido DOUBLE,
  fecha_pago DATE,
  saldo_acumulado DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  idsemaforo INT,
  PRIMARY KEY (idcliente, idoficinacliente, idlimite_credito)
);

CREATE TABLE contasucursales.resumen_saldo (
  cla_talon VARCHAR(100),
  cla_talonsust VARCHAR(100),
  cla_talonmaestro VARCHAR(100),
  movimiento INT,
  idestatus INT,
  saldo DOUBLE,
  fecha_documentacion DATE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  idcliente INT,
  idoficinacliente VARCHAR(255),
  idlimite_credito INT,
  fecha_pago DATE,
  no_rel VARCHAR(255),
  referencia VARCHAR(255),
  PRIMARY KEY (cla_talon, cla_talonsust, cla_talonmaestro)
);

CREATE TABLE contasucursales.saldomes (
  idcuenta VARCHAR(100),
  idcliente INT,
  idoficinacliente VARCHAR(255),
  idoficina VARCHAR(255),
  fecha DATE,
  nombre VARCHAR(255),
  mesuno DOUBLE,
  mesdos DOUBLE,
  mestres DOUBLE,
  mescuatro DOUBLE,
  mescinco DOUBLE,
  abonos DOUBLE,
  total DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcuenta, fecha)
);

CREATE TABLE contasucursales.saldos (
  idcuenta VARCHAR(100),
  mes INT,
  anio INT,
  saldo_inicial DOUBLE,
  cargos DOUBLE,
  abonos DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcuenta)
);

CREATE TABLE contasucursales.saldos_historico (
  idhistorico BIGINT NOT NULL AUTO_INCREMENT,
  idcuenta VARCHAR(255),
  mes INT,
  anio INT,
  saldo_inicial DOUBLE,
  cargos DOUBLE,
  abonos DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  fecha_historico DATE,
  hora_historico TIME,
  ip_instruccion VARCHAR(255),
  PRIMARY KEY (idhistorico)
);

CREATE TABLE contasucursales.talcartera (
  cla_talon VARCHAR(100),
  idoficina VARCHAR(255),
  fecha DATE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (cla_talon, fecha)
);

CREATE TABLE contasucursales.talones_incidencias (
  cla_talon VARCHAR(100),
  idcliente INT,
  idoficinacliente VARCHAR(255),
  idmotivo INT,
  idcdorigen INT,
  idcddestino INT,
  observaciones VARCHAR(255),
  fecha_ingreso DATE,
  fecha_liberado DATE,
  idestatus INT,
  proviene INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  idpersonal_solicita INT,
  idoficina_solicita VARCHAR(255),
  PRIMARY KEY (cla_talon)
);

CREATE TABLE contasucursales.talrelremenvio (
  no_rel BIGINT,
  idoficina VARCHAR(100),
  no_talon BIGINT,
  talon_sust BIGINT,
  remision VARCHAR(255),
  remite VARCHAR(255),
  importe DOUBLE,
  fecha DATE,
  sepago INT,
  idcliente INT,
  idoficinacliente VARCHAR(255),
  PRIMARY KEY (no_rel, idoficina, no_talon)
);

CREATE TABLE contasucursales.temporadas_declientes (
  idtemporada INT NOT NULL AUTO_INCREMENT,
  idcliente INT,
  idoficinacliente VARCHAR(255),
  temporada_alta VARCHAR(255),
  temporada_baja VARCHAR(255),
  cantidad_maxima DOUBLE,
  cantidad_minima DOUBLE,
  estatus INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (idtemporada)
);

CREATE TABLE contasucursales.valida (
  idcuenta VARCHAR(100),
  idcliente INT,
  idoficinacliente VARCHAR(255),
  fecha DATE,
  hora TIME,
  informe INT,
  saldo DOUBLE,
  acumulado DOUBLE,
  PRIMARY KEY (idcuenta, fecha)
);


CREATE DATABASE IF NOT EXISTS contabilidad;

CREATE TABLE contabilidad.abono (
  idabono BIGINT,
  idoficina VARCHAR(100),
  fechacap DATE,
  horacap TIME,
  fechadep DATE,
  idempleado INT,
  importe DOUBLE,
  idtipoabono VARCHAR(255),
  chequeno VARCHAR(255),
  depositono VARCHAR(255),
  referenciatranf VARCHAR(255),
  observaciones VARCHAR(255),
  idbanco INT,
  tipobanco INT,
  polizano BIGINT,
  idcuenta VARCHAR(255),
  idmoneda INT,
  cantidad DOUBLE,
  tipoc DOUBLE,
  hizopago VARCHAR(255),
  idvale VARCHAR(255),
  noeconomico VARCHAR(255),
  idconceptoabono INT,
  cvetipoabono INT,
  idtiporemesa INT,
  idinforme INT,
  PRIMARY KEY (idabono, idoficina)
);

CREATE TABLE contabilidad.abonos0121 (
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

CREATE TABLE contabilidad.abonosp (
  no_documento BIGINT,
  idcuenta VARCHAR(255),
  importe DOUBLE,
  fecha DATE
);

CREATE TABLE contabilidad.admonconta (
  anio INT,
  cerrado INT,
  creados INT,
  pcerrado INT,
  PRIMARY KEY (anio)
);

CREATE TABLE contabilidad.anticipos (
  idanticipo BIGINT NOT NULL AUTO_INCREMENT,
  idoficina INT,
  idabono BIGINT,
  notalon BIGINT,
  idcuenta VARCHAR(255),
  polizano BIGINT,
  importe DOUBLE,
  fechacaptura DATE,
  imp_aplicado DOUBLE,
  horacaptura TIME,
  idpersonal INT,
  observaciones VARCHAR(255),
  PRIMARY KEY (idanticipo, idoficina)
);

CREATE TABLE contabilidad.aut_cap (
  autorizo INT,
  fecha DATE,
  hora TIME,
  saldo DOUBLE,
  balanza DOUBLE,
  informe INT
);

CREATE TABLE contabilidad.autespeciales (
  idautorizacion BIGINT NOT NULL AUTO_INCREMENT,
  idoficina VARCHAR(255),
  idsolicita INT,
  idcatalogo INT,
  status INT,
  descripcion VARCHAR(255),
  idautoriza INT,
  fecha DATE,
  hora TIME,
  observacion VARCHAR(255),
  importe DOUBLE,
  PRIMARY KEY (idautorizacion)
);

CREATE TABLE contabilidad.autorizacion_layout (
  idpersonal INT,
  observaciones VARCHAR(255),
  foliorequisicion VARCHAR(100),
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idpersonal, foliorequisicion, fechamod, horamod)
);

CREATE TABLE contabilidad.autorizacion_requisicion (
  idrequisicion INT,
  idautorizacion INT,
  orden INT,
  idpermisoautoriza INT,
  PRIMARY KEY (idrequisicion, idautorizacion)
);

CREATE TABLE contabilidad.cargos0121 (
  no_documento BIGINT,
  tip_dcto INT,
  fe_exp DATE,
  fecha DATE,
  hora1 TIME,
  referencia BIGINT,
  remite VARCHAR(255),
  importe DOUBLE,
  unidad VARCHAR(255),
  tip_pag VARCHAR(255),
  idoficina VARCHAR(255),
  idpoliza BIGINT,
  idcuenta VARCHAR(255),
  tip_car VARCHAR(255),
  nota_env BIGINT,
  control INT,
  relacion INT,
  per_car INT,
  per_abo INT,
  saldo DOUBLE,
  sum_abo DOUBLE,
  sum_ul_abo DOUBLE,
  fecha2 DATE,
  hora2 VARCHAR(255),
  tip_abo VARCHAR(255),
  estatus VARCHAR(255),
  ult_mov VARCHAR(255),
  ult_ref BIGINT,
  docasig BIGINT
);

CREATE TABLE contabilidad.cargosp (
  nodocto BIGINT,
  fecha DATE,
  idcuenta VARCHAR(255),
  remitente VARCHAR(255),
  importe DOUBLE,
  saldo DOUBLE
);

CREATE TABLE contabilidad.catalogo_cuentasocurre (
  idcatalogo BIGINT,
  idsucursal VARCHAR(100),
  idagencia VARCHAR(100),
  cuenta VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idsucursal, idagencia)
);

CREATE TABLE contabilidad.catalogo_cuentasoficinasocurre (
  idsucursal VARCHAR(255),
  idagencia VARCHAR(255),
  idoficinanuevo VARCHAR(255),
  PRIMARY KEY (idsucursal, idagencia)
);

CREATE TABLE contabilidad.catalogoautesp (
  idcatalogo INT,
  nombre VARCHAR(255),
  status INT,
  fecha DATETIME,
  idpersonal INT,
  tipobeneficiario INT,
  preautorizado INT,
  idgastovalecamion INT,
  mintranferencia INT,
  maxtransferencia INT,
  idgastovalepersonal INT,
  tipoautorizacion INT,
  idtipotarjeta INT,
  PRIMARY KEY (idcatalogo)
);

CREATE TABLE contabilidad.catalogopermisos (
  idcatalogo INT,
  idpersonal INT,
  solicitar INT,
  autorizar INT,
  consultar INT,
  PRIMARY KEY (idcatalogo, idpersonal)
);

CREATE TABLE contabilidad.catalogorequerimientos (
  idcatalogo INT,
  idtiporeq INT,
  PRIMARY KEY (idcatalogo, idtiporeq)
);

CREATE TABLE contabilidad.catcuentas0121 (
  idcuenta VARCHAR(100),
  idoficina VARCHAR(100),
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
  PRIMARY KEY (idcuenta, idoficina)
);

CREATE TABLE contabilidad.cli_cta (
  idcliente VARCHAR(100),
  idcuenta VARCHAR(100),
  idoficina VARCHAR(100),
  nocliente INT,
  PRIMARY KEY (idcliente, idcuenta, idoficina)
);

CREATE TABLE contabilidad.comprobaciongastos (
  folio_comprobacion_gastos VARCHAR(100),
  iddepto VARCHAR(100),
  idpersonal INT,
  fecha DATE,
  hora TIME,
  importe_total DOUBLE,
  estatus INT,
  observaciones VARCHAR(255),
  idpersonal_modificacion INT,
  fecha_modificacion DATE,
  hora_modificacion TIME,
  folio_autorizacion VARCHAR(255),
  id_solicitud INT,
  PRIMARY KEY (folio_comprobacion_gastos, iddepto)
);

CREATE TABLE contabilidad.comprobaciongastosdetalle (
  folio_comprobacion_gastos VARCHAR(100),
  iddepto VARCHAR(100),
  idfacturaselectronicas INT,
  idproveedor INT,
  idmotivo INT,
  concepto VARCHAR(255),
  importe DOUBLE,
  PRIMARY KEY (folio_comprobacion_gastos, iddepto, idfacturaselectronicas, idproveedor)
);

CREATE TABLE contabilidad.comprobaciongastosfolios (
  idfolio INT,
  iddepto VARCHAR(100),
  folio VARCHAR(255),
  PRIMARY KEY (idfolio, iddepto)
);

CREATE TABLE contabilidad.configuracion_cuentas (
  idconfiguracion_cuentas BIGINT NOT NULL AUTO_INCREMENT,
  idcuenta_mayor VARCHAR(255),
  idcuenta_detalle VARCHAR(255),
  idcuenta_equivalente VARCHAR(255),
  centrocosto INT,
  centrobeneficio INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (idconfiguracion_cuentas)
);

CREATE TABLE contabilidad.cuentasespeciales (
  idcuenta VARCHAR(100),
  motivo VARCHAR(255),
  generadoctos INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  estatus INT,
  nivelcuenta VARCHAR(255),
  PRIMARY KEY (idcuenta)
);

CREATE TABLE contabilidad.cuentasingresosoficinas (
  idcuentaingreso INT,
  descripcion VARCHAR(255),
  cuenta VARCHAR(255),
  clabe VARCHAR(255),
  status INT,
  PRIMARY KEY (idcuentaingreso)
);

CREATE TABLE contabilidad.cuentasmovimientosoficinas (
  idcuenta INT,
  descripcion VARCHAR(255),
  tipocuenta INT,
  PRIMARY KEY (idcuenta)
);

CREATE TABLE contabilidad.cuentasrestringidas (
  idcuenta VARCHAR(100),
  motivo VARCHAR(255),
  deposito INT,
  notarec INT,
  poliza INT,
  notacred INT,
  cambiocta INT,
  cierrecaja INT,
  contaguia INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  abonocartera INT,
  PRIMARY KEY (idcuenta)
);

CREATE TABLE contabilidad.cuerpo_prepoliza (
  idcuerpoprepoliza INT,
  idprepoliza BIGINT,
  idcuenta VARCHAR(255),
  tipomovimiento VARCHAR(255),
  concepto VARCHAR(255),
  PRIMARY KEY (idcuerpoprepoliza, idprepoliza)
);

CREATE TABLE contabilidad.cuerpo_sesion_caja (
  idsesion INT,
  idoficina VARCHAR(100),
  cla_talon BIGINT,
  importe DOUBLE,
  idtipopago INT,
  idcuenta VARCHAR(255),
  fecha DATE,
  hora TIME,
  estatus INT,
  observacion VARCHAR(255),
  autorizo INT,
  idbanco INT,
  PRIMARY KEY (idsesion, idoficina, cla_talon)
);

CREATE TABLE contabilidad.cuerporequisicion (
  folio VARCHAR(100),
  iddepto VARCHAR(100),
  idmotivo INT,
  importe DOUBLE,
  PRIMARY KEY (folio, iddepto, idmotivo)
);

CREATE TABLE contabilidad.datrelcob (
  no_rel BIGINT,
  idoficina VARCHAR(100),
  no_talon BIGINT,
  remite VARCHAR(255),
  importe DOUBLE,
  fecha DATE,
  PRIMARY KEY (no_rel, idoficina, no_talon)
);

CREATE TABLE contabilidad.datrelrem (
  no_rel INT,
  idcuenta VARCHAR(100),
  fecha_imp DATE,
  hora_imp TIME,
  fecha_cap DATE,
  hora_cap TIME,
  idpersonal INT,
  tipo INT,
  fecha_recibio DATE,
  fecha_compromiso DATE,
  fecha_pago DATE,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (no_rel, idcuenta)
);

CREATE TABLE contabilidad.departamento_requisicion (
  idrequisicion INT,
  iddepto VARCHAR(100),
  PRIMARY KEY (idrequisicion, iddepto)
);

CREATE TABLE contabilidad.departamentoautorizaciones (
  iddepto VARCHAR(100),
  autorizacion INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (iddepto, autorizacion)
);

CREATE TABLE contabilidad.depocon (
  no_depo BIGINT,
  fecha DATE,
  oficina VARCHAR(255),
  hora1 TIME,
  jefe VARCHAR(255),
  unidad VARCHAR(255),
  operador INT,
  idpersonal INT,
  idpoliza BIGINT,
  sum_tot DOUBLE,
  no_guia VARCHAR(255),
  tipo INT,
  idinforme INT,
  tipounidad INT,
  PRIMARY KEY (no_depo)
);

CREATE TABLE contabilidad.deposito_talon (
  no_depo BIGINT,
  cla_talon VARCHAR(100),
  no_documento BIGINT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  idoficina VARCHAR(100),
  PRIMARY KEY (cla_talon, no_documento, idoficina)
);

CREATE TABLE contabilidad.detalle_presupuestos (
  idpresupuesto BIGINT,
  iddetalle BIGINT,
  idproveedor INT,
  descripcion VARCHAR(255),
  cantidad DOUBLE,
  medida VARCHAR(255),
  costounitariosiniva DOUBLE,
  costounitarioconiva DOUBLE,
  total DOUBLE,
  PRIMARY KEY (idpresupuesto, iddetalle)
);

CREATE TABLE contabilidad.detalle_requisicion (
  idrequisicion INT,
  iddetalle INT,
  campo VARCHAR(255),
  tipodato INT,
  PRIMARY KEY (idrequisicion, iddetalle)
);

CREATE TABLE contabilidad.dias_revision_pago (
  iddia INT,
  descripcion VARCHAR(255),
  idpersonal INT,
  fechahoramod DATETIME,
  estatus INT,
  PRIMARY KEY (iddia)
);

CREATE TABLE contabilidad.entradavalores (
  idtipoentvalores INT,
  nombre VARCHAR(255),
  estatus INT,
  posicion INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idtipoentvalores)
);

CREATE TABLE contabilidad.fecha_rezagos (
  idfecharezago INT NOT NULL AUTO_INCREMENT,
  fechalimite DATE,
  talonesencontrados INT,
  fechaejecucion DATE,
  PRIMARY KEY (idfecharezago)
);

CREATE TABLE contabilidad.fechascierre (
  fechacierre DATE,
  idoficina VARCHAR(100),
  noinforme INT,
  estatuscierre INT,
  observaciones VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (fechacierre, idoficina)
);

CREATE TABLE contabilidad.folios (
  tipofolio INT,
  idfolio BIGINT,
  clavefolio VARCHAR(255),
  descripcion VARCHAR(255),
  PRIMARY KEY (tipofolio)
);

CREATE TABLE contabilidad.foliosrequisicion (
  idfolio INT,
  iddepto VARCHAR(100),
  folio VARCHAR(255),
  PRIMARY KEY (idfolio, iddepto)
);

CREATE TABLE contabilidad.historial (
  no_talon BIGINT,
  tip_mov VARCHAR(255),
  referencia BIGINT,
  importe DOUBLE,
  fecha DATE,
  hora TIME,
  usuario INT,
  observacion VARCHAR(255),
  idoficina VARCHAR(100),
  PRIMARY KEY (no_talon, fecha, hora, idoficina)
);

CREATE TABLE contabilidad.indicedocumentos (
  indice BIGINT,
  tipo INT,
  talon BIGINT,
  fletetalon DOUBLE,
  importetalon DOUBLE,
  porcentaje DOUBLE,
  importeporcentaje DOUBLE,
  conciliado INT,
  tipoentrega INT,
  entregado INT,
  nodeposito BIGINT,
  idoficina VARCHAR(255),
  idpersonal INT,
  fecha DATE,
  hora TIME,
  no_guia VARCHAR(255),
  PRIMARY KEY (indice)
);

CREATE TABLE contabilidad.informe (
  idinforme INT,
  idoficina VARCHAR(100),
  fecha1 DATE,
  fecha2 DATE,
  sal_ant DOUBLE,
  dep_exp DOUBLE,
  not_rec DOUBLE,
  rem_rec DOUBLE,
  ing_seg DOUBLE,
  pro_fin DOUBLE,
  vta_mob DOUBLE,
  ing_cam DOUBLE,
  otr_ing DOUBLE,
  iva_tra DOUBLE,
  sum_car DOUBLE,
  val_ope DOUBLE,
  not_env DOUBLE,
  not_eno DOUBLE,
  gas_ofn DOUBLE,
  rem_env DOUBLE,
  gas_fin DOUBLE,
  car_seg DOUBLE,
  com_act DOUBLE,
  gas_cam DOUBLE,
  otr_gas DOUBLE,
  comisio DOUBLE,
  iva_acr DOUBLE,
  sum_abo DOUBLE,
  saldo DOUBLE,
  tal_cob DOUBLE,
  tal_bod DOUBLE,
  tal_rep DOUBLE,
  deu_div DOUBLE,
  caj_chi DOUBLE,
  tot_ban DOUBLE,
  acr_div DOUBLE,
  ant_pro DOUBLE,
  doc_cob DOUBLE,
  con_acc DOUBLE,
  tot_bal DOUBLE,
  varia DOUBLE,
  fecha DATE,
  hora TIME,
  idpersonal INT,
  num_sem INT,
  notpen_rec DOUBLE,
  notrec_elec DOUBLE,
  deu_div_baj DOUBLE,
  PRIMARY KEY (idinforme, idoficina)
);

CREATE TABLE contabilidad.ingresosoficinas (
  idoficina VARCHAR(100),
  fecha DATE,
  idcuentaingreso INT,
  importe DOUBLE,
  idpersonal INT,
  PRIMARY KEY (idoficina, fecha, idcuentaingreso)
);

CREATE TABLE contabilidad.layout_requisicion (
  fecha DATE,
  secuencial INT,
  layout VARCHAR(255),
  foliorequisicion VARCHAR(255),
  idbanco INT,
  ccbanco VARCHAR(255),
  PRIMARY KEY (fecha, secuencial)
);

CREATE TABLE contabilidad.leesaldo (
  idcuenta VARCHAR(255),
  talon BIGINT,
  fecha DATE,
  importe DOUBLE,
  saldo DOUBLE,
  abonos DOUBLE,
  informe INT,
  fecha_inf DATE,
  hora_inf TIME
);

CREATE TABLE contabilidad.metodopago (
  idtipometodopago INT,
  nombre VARCHAR(255),
  estatus INT,
  posicion INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idtipometodopago)
);

CREATE TABLE contabilidad.motivosreembolsosoficinas (
  idmotivo INT,
  nombre VARCHAR(255),
  status INT,
  PRIMARY KEY (idmotivo)
);

CREATE TABLE contabilidad.motivosrequisicion (
  idmotivo INT,
  iddepto VARCHAR(100),
  nombre VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  estatus INT,
  PRIMARY KEY (idmotivo, iddepto)
);

CREATE TABLE contabilidad.movimientosexpedidosoficinas (
  idoficina VARCHAR(100),
  fecha DATE,
  idcuenta INT,
  referencia VARCHAR(100),
  concepto VARCHAR(255),
  importe DOUBLE,
  idpersonal INT,
  PRIMARY KEY (idoficina, fecha, idcuenta, referencia)
);

CREATE TABLE contabilidad.movimientosoficinas (
  idoficina VARCHAR(100),
  fecha DATE,
  idcuenta INT,
  importe DOUBLE,
  tipo INT,
  idpersonal INT,
  PRIMARY KEY (idoficina, fecha, idcuenta, tipo)
);

CREATE TABLE contabilidad.notacargo_talones (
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

CREATE TABLE contabilidad.notacon (
  no_nota VARCHAR(100),
  tabla VARCHAR(255),
  status INT,
  idinforme INT,
  PRIMARY KEY (no_nota)
);

CREATE TABLE contabilidad.notacon0121 (
  no_nota VARCHAR(100),
  tabla VARCHAR(255),
  status INT,
  idinforme INT,
  PRIMARY KEY (no_nota)
);

CREATE TABLE contabilidad.notas_credito_caja (
  idnotas_credito_caja INT NOT NULL AUTO_INCREMENT,
  folio_nota_credito VARCHAR(255),
  unidad INT,
  idtipounidad INT,
  noeconomico VARCHAR(255),
  clave_socio INT,
  operador INT,
  importe_nota_credito DOUBLE,
  no_guia VARCHAR(255),
  poliza VARCHAR(255),
  estatus_nota_credito INT,
  idpersonal_registra INT,
  idpersonal_modifica INT,
  fecha_registro DATE,
  hora_registro TIME,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idnotas_credito_caja)
);

CREATE TABLE contabilidad.numcuentasmovimientosoficinas (
  idcuenta INT,
  idoficina VARCHAR(100),
  numerocuenta VARCHAR(255),
  referencianum VARCHAR(255),
  referenciaalfa VARCHAR(255),
  PRIMARY KEY (idcuenta, idoficina)
);

CREATE TABLE contabilidad.obs_depositosautomaticos (
  no_guia VARCHAR(255),
  observaciones VARCHAR(255),
  tipo INT,
  fecha DATE,
  hora TIME
);

CREATE TABLE contabilidad.obs_doc (
  referencia BIGINT,
  no_documento BIGINT,
  idusuario INT,
  fecha DATE,
  hora TIME,
  observacion VARCHAR(255)
);

CREATE TABLE contabilidad.otro_doc (
  asignado BIGINT,
  no_doc VARCHAR(255),
  tip_doc INT,
  referencia BIGINT,
  idoficina VARCHAR(255),
  moneda INT,
  tipo_c DOUBLE,
  cantidad DOUBLE,
  importe DOUBLE,
  idbanco INT,
  tipobanco INT,
  fecharecep DATE,
  fechacob DATE,
  cliente VARCHAR(255),
  descripcion VARCHAR(255),
  operacion VARCHAR(255),
  ref_dcto VARCHAR(255),
  ctabanc VARCHAR(255),
  observaciones VARCHAR(255),
  idusuario INT,
  fechacap DATE,
  horacap TIME,
  idcuenta VARCHAR(255)
);

CREATE TABLE contabilidad.pagosfijos (
  idpagofijo INT NOT NULL AUTO_INCREMENT,
  descripcion VARCHAR(255),
  idproveedor INT,
  importe DOUBLE,
  fechaultimopago DATE,
  periodo INT,
  diasavisoant INT,
  idpersonal INT,
  estatus INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idpagofijo)
);

CREATE TABLE contabilidad.parametros (
  idparametro INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  valor VARCHAR(255),
  PRIMARY KEY (idparametro)
);

CREATE TABLE contabilidad.personal_departemento_requisiciones (
  idpersonal INT,
  iddepto VARCHAR(100),
  PRIMARY KEY (idpersonal, iddepto)
);

CREATE TABLE contabilidad.polife (
  idpoliza BIGINT,
  fecha DATE,
  idoficina VARCHAR(255),
  estatus_envio VARCHAR(255),
  PRIMARY KEY (idpoliza)
);

CREATE TABLE contabilidad.porcentajescamionetas (
  porcentajecamioneta DOUBLE,
  porcentajemaniobras DOUBLE,
  idoficina VARCHAR(100),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idoficina)
);

CREATE TABLE contabilidad.prepoliza (
  idprepoliza BIGINT,
  concepto VARCHAR(255),
  idtiporequisicion INT,
  sucursal VARCHAR(255),
  idproveedor INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  iddepto VARCHAR(255),
  PRIMARY KEY (idprepoliza)
);

CREATE TABLE contabilidad.presupuesto (
  idpresupuesto BIGINT NOT NULL AUTO_INCREMENT,
  proyecto VARCHAR(255),
  idoficina VARCHAR(255),
  status INT,
  observacion VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  idcancelo INT,
  idtermino INT,
  importepesos DOUBLE,
  importedolar DOUBLE,
  fechainicio DATE,
  fechafin DATE,
  PRIMARY KEY (idpresupuesto)
);

CREATE TABLE contabilidad.presupuestodepto (
  idpresupuesto BIGINT,
  iddepto VARCHAR(100),
  importepesos DOUBLE,
  importedolar DOUBLE,
  idadmin INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  descripcion VARCHAR(255),
  ctaanticipo VARCHAR(255),
  ctagastos VARCHAR(255),
  status INT,
  PRIMARY KEY (idpresupuesto, iddepto)
);

CREATE TABLE contabilidad.presupuestodeptohistorico (
  idpresupuesto BIGINT,
  iddepto VARCHAR(100),
  importepesos DOUBLE,
  importedolar DOUBLE,
  idadmin INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  descripcion VARCHAR(255),
  ctaanticipo VARCHAR(255),
  ctagastos VARCHAR(255),
  status INT,
  PRIMARY KEY (idpresupuesto, iddepto, fecha, hora)
);

CREATE TABLE contabilidad.presupuestoprov (
  idpresupuesto BIGINT,
  iddepto VARCHAR(100),
  idproveedor INT,
  importepesos DOUBLE,
  importedolar DOUBLE,
  descripcion VARCHAR(255),
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idpresupuesto, iddepto, idproveedor)
);

CREATE TABLE contabilidad.presupuestoprovhistorico (
  idpresupuesto BIGINT,
  iddepto VARCHAR(100),
  idproveedor INT,
  importepesos DOUBLE,
  importedolar DOUBLE,
  descripcion VARCHAR(255),
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idpresupuesto, iddepto, idproveedor, fecha, hora)
);

CREATE TABLE contabilidad.presupuestos (
  idpresupuesto BIGINT NOT NULL AUTO_INCREMENT,
  sucursalsolicita VARCHAR(255),
  observaciones VARCHAR(255),
  estatus INT,
  iddepto VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  importetotal DOUBLE,
  importeautorizado DOUBLE,
  importeahorrado DOUBLE,
  iddetalleseleccionado BIGINT,
  idtipo INT,
  idpresupuestoasociado BIGINT,
  PRIMARY KEY (idpresupuesto)
);

CREATE TABLE contabilidad.presupuestoshistorico (
  idhistorico INT NOT NULL AUTO_INCREMENT,
  idpresupuesto BIGINT,
  sucursalsolicita VARCHAR(255),
  observaciones VARCHAR(255),
  estatus INT,
  iddepto VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  importetotal DOUBLE,
  importeautorizado DOUBLE,
  importeahorrado DOUBLE,
  fecha_historico DATE,
  hora_historico TIME,
  ip_instruccion VARCHAR(255),
  iddetalleseleccionado BIGINT,
  idtipo INT,
  idpresupuestoasociado BIGINT,
  PRIMARY KEY (idhistorico)
);

CREATE TABLE contabilidad.reembolsosoficinas (
  idoficina VARCHAR(100),
  fecha DATE,
  idmotivo INT,
  importe DOUBLE,
  idpersonal INT,
  PRIMARY KEY (idoficina, fecha, idmotivo)
);

CREATE TABLE contabilidad.relacion_solicitud_transferencia (
  idrelacion_solicitud_transferencia BIGINT,
  idoficina VARCHAR(100),
  idtipotransferencia INT,
  idcuerpodep BIGINT,
  idvale VARCHAR(255),
  estatusviaje INT,
  observaciones VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  importe DOUBLE,
  PRIMARY KEY (idrelacion_solicitud_transferencia, idoficina, idtipotransferencia, estatusviaje)
);

CREATE TABLE contabilidad.relaciongasto (
  idrelacion BIGINT NOT NULL AUTO_INCREMENT,
  idvalediesel VARCHAR(255),
  idvaleefectivo VARCHAR(255),
  status INT,
  noeconomico VARCHAR(255),
  idpersonal INT,
  fecha DATE,
  idoficina VARCHAR(255),
  importediesel DOUBLE,
  importeefectivo DOUBLE,
  PRIMARY KEY (idrelacion)
);

CREATE TABLE contabilidad.requerimientosautesp (
  idautorizacion BIGINT,
  idtiporeq INT,
  valor VARCHAR(255),
  PRIMARY KEY (idautorizacion, idtiporeq)
);

CREATE TABLE contabilidad.requisicion (
  folio VARCHAR(100),
  iddepto VARCHAR(100),
  observaciones VARCHAR(255),
  idpersonalsolicita INT,
  fechasolicitud DATE,
  horasolicitud TIME,
  estatus INT,
  importetotal DOUBLE,
  cuentacargo VARCHAR(255),
  cuentaabono VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  concepto VARCHAR(255),
  proveedor VARCHAR(255),
  folio_autorizacion VARCHAR(255),
  id_solicitud INT,
  PRIMARY KEY (folio, iddepto)
);

CREATE TABLE contabilidad.requisicion_comprobante (
  foliorequisicion VARCHAR(100),
  consecutivo INT,
  ruta VARCHAR(255),
  PRIMARY KEY (foliorequisicion, consecutivo)
);

CREATE TABLE contabilidad.requisicion_detalle (
  foliorequisicion VARCHAR(100),
  campo VARCHAR(255),
  valor VARCHAR(255),
  fila INT,
  idcampo INT,
  PRIMARY KEY (foliorequisicion, fila, idcampo)
);

CREATE TABLE contabilidad.requisicion_egreso (
  foliorequisicion VARCHAR(100),
  concepto VARCHAR(255),
  sucursalsolicita VARCHAR(255),
  fechapago DATE,
  idproveedor INT,
  formapago INT,
  subtotal DOUBLE,
  iva DOUBLE,
  retiva DOUBLE,
  isr DOUBLE,
  retcedular DOUBLE,
  total DOUBLE,
  observaciones VARCHAR(255),
  estatus INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  idbancobeneficiario INT,
  nocuentabeneficiario VARCHAR(255),
  sucursalbeneficiario VARCHAR(255),
  referenciabeneficiario VARCHAR(255),
  idtiporequisicion INT,
  iddepto VARCHAR(255),
  idpresupuesto BIGINT,
  idempleado INT,
  tarjeta VARCHAR(255),
  fechainicio DATE,
  fechafin DATE,
  moneda INT,
  tipocambio DOUBLE,
  PRIMARY KEY (foliorequisicion)
);

CREATE TABLE contabilidad.requisicion_egresohistorico (
  idhistorico INT NOT NULL AUTO_INCREMENT,
  foliorequisicion VARCHAR(255),
  concepto VARCHAR(255),
  sucursalsolicita VARCHAR(255),
  fechapago DATE,
  idproveedor INT,
  formapago INT,
  subtotal DOUBLE,
  iva DOUBLE,
  retiva DOUBLE,
  isr DOUBLE,
  retcedular DOUBLE,
  total DOUBLE,
  observaciones VARCHAR(255),
  estatus INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  idbancobeneficiario INT,
  nocuentabeneficiario VARCHAR(255),
  sucursalbeneficiario VARCHAR(255),
  referenciabeneficiario VARCHAR(255),
  idtiporequisicion INT,
  iddepto VARCHAR(255),
  fecha_historico DATE,
  hora_historico TIME,
  ip_instruccion VARCHAR(255),
  idpresupuesto BIGINT,
  idempleado INT,
  tarjeta VARCHAR(255),
  fechainicio DATE,
  fechafin DATE,
  moneda INT,
  tipocambio DOUBLE,
  PRIMARY KEY (idhistorico)
);

CREATE TABLE contabilidad.requisicion_facturaelectronica (
  foliorequisicion VARCHAR(100),
  idfacturaselectronicas INT,
  PRIMARY KEY (foliorequisicion, idfacturaselectronicas)
);

CREATE TABLE contabilidad.requisicion_facturaelectronica_certificacion (
  foliorequisicion VARCHAR(100),
  idfacturaselectronicas INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  idmotivo INT,
  iddepto VARCHAR(255),
  importe DOUBLE,
  PRIMARY KEY (foliorequisicion, idfacturaselectronicas)
);

CREATE TABLE contabilidad.requisiciones (
  idrequisiciones BIGINT NOT NULL AUTO_INCREMENT,
  iddepto VARCHAR(255),
  idproveedor INT,
  moneda INT,
  status INT,
  observacion VARCHAR(255),
  idpersonal INT,
  fecha DATE,
  idautoriza INT,
  idautorizapago INT,
  idfacturaselectronicas BIGINT,
  fechaalta DATE,
  horaalta TIME,
  tipo INT,
  idpresupuesto BIGINT,
  subtotal DOUBLE,
  iva DOUBLE,
  total DOUBLE,
  tipodoc INT,
  idautorizacostos INT,
  idcontrarecibo INT,
  PRIMARY KEY (idrequisiciones)
);

CREATE TABLE contabilidad.saldosmes (
  fecha DATE,
  idcuenta VARCHAR(255),
  nombre VARCHAR(255),
  mesuno DOUBLE,
  mesdos DOUBLE,
  mestres DOUBLE,
  mescuatro DOUBLE,
  mescinco DOUBLE,
  abonos DOUBLE,
  total DOUBLE,
  PRIMARY KEY (idcuenta, fecha)
);

CREATE TABLE contabilidad.secuencialdia_requisicion (
  fecha DATE,
  secuencial INT,
  PRIMARY KEY (fecha)
);

CREATE TABLE contabilidad.solicitudclaves (
  idsolicitud INT NOT NULL AUTO_INCREMENT,
  tipodocumento INT,
  cla_talon VARCHAR(255),
  importe DOUBLE,
  idoficina VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  idautorizo INT,
  fechaautorizo DATE,
  horaautorizo TIME,
  clave VARCHAR(255),
  motivo VARCHAR(255),
  idoficinadestino VARCHAR(255),
  observaciones VARCHAR(255),
  PRIMARY KEY (idsolicitud)
);

CREATE TABLE contabilidad.solicitudclavesfact (
  idsolicitud INT NOT NULL AUTO_INCREMENT,
  idoficina VARCHAR(255),
  idpersonal INT,
  fecha DATE,
  hora TIME,
  clave VARCHAR(255),
  PRIMARY KEY (idsolicitud)
);

CREATE TABLE contabilidad.solicitudesoficinas (
  idoficina VARCHAR(100),
  fecha DATE,
  hora TIME,
  idaoutorizo INT,
  status INT,
  observacion VARCHAR(255),
  archivosgenerados INT,
  PRIMARY KEY (idoficina, fecha)
);

CREATE TABLE contabilidad.tafe (
  no_talon BIGINT,
  fecha DATE,
  idoficina VARCHAR(255)
);

CREATE TABLE contabilidad.tafeab (
  cla_talon BIGINT,
  idoficina VARCHAR(100),
  fecha DATE,
  hora TIME,
  tipo VARCHAR(100),
  tabla VARCHAR(255),
  PRIMARY KEY (cla_talon, idoficina, fecha, hora, tipo)
);

CREATE TABLE contabilidad.talon_ajuste (
  no_documento BIGINT,
  cla_talon BIGINT,
  importe DOUBLE,
  no_depo BIGINT,
  idvale VARCHAR(255),
  num_conci INT,
  idoficina VARCHAR(255),
  idpersonal INT,
  fecha DATE,
  hora TIME,
  no_guia VARCHAR(255),
  PRIMARY KEY (cla_talon)
);

CREATE TABLE contabilidad.talones_saldados (
  no_talon BIGINT,
  idoficina VARCHAR(100),
  fechamod DATE,
  horamod TIME,
  abono DOUBLE,
  importe DOUBLE,
  idpersonal INT,
  PRIMARY KEY (no_talon, idoficina, fechamod, horamod)
);

CREATE TABLE contabilidad.talrelcob (
  no_rel BIGINT,
  idcuenta VARCHAR(255),
  fecha_imp DATE,
  hora_imp TIME,
  fecha_cap DATE,
  hora_cap TIME,
  idpersonal INT,
  tipo INT,
  idoficina VARCHAR(100),
  PRIMARY KEY (no_rel, idoficina)
);

CREATE TABLE contabilidad.talrelrem (
  no_rel BIGINT,
  idoficina VARCHAR(100),
  no_talon BIGINT,
  talon_sust BIGINT,
  remision VARCHAR(255),
  remite VARCHAR(255),
  importe DOUBLE,
  fecha DATE,
  sepago INT,
  PRIMARY KEY (no_rel, idoficina, no_talon)
);

CREATE TABLE contabilidad.tipoautorizacion (
  idautorizacion INT,
  nombre VARCHAR(255),
  tipo INT,
  PRIMARY KEY (idautorizacion)
);

CREATE TABLE contabilidad.tiporequisicion (
  idrequisicion INT,
  nombre VARCHAR(255),
  concfdi INT,
  conremision INT,
  solicitasucursal INT,
  concaducidad INT,
  pagofijo INT,
  presupuesto INT,
  empleado INT,
  tarjetadebito VARCHAR(255),
  condetalle INT,
  idpersonal INT,
  estatus INT,
  fechamod DATE,
  horamod TIME,
  convale INT,
  tipovale INT,
  PRIMARY KEY (idrequisicion)
);

CREATE TABLE contabilidad.transaccionaautesp (
  idautorizacion BIGINT,
  idpersonal INT,
  importe DOUBLE,
  referencia VARCHAR(255),
  idvale VARCHAR(100),
  iddepositosaoperadores BIGINT,
  noeconomico VARCHAR(255),
  tarjeta VARCHAR(255),
  idcuerpodep BIGINT,
  idvalepersonal INT,
  proceso INT,
  PRIMARY KEY (idautorizacion, idpersonal, idvale, idvalepersonal)
);

CREATE TABLE contabilidad.transaccionaautespestancias (
  idautorizacion BIGINT,
  idpersonal INT,
  idvale VARCHAR(100),
  idvalepersonal INT,
  fechascalendario VARCHAR(255),
  PRIMARY KEY (idautorizacion, idpersonal, idvale, idvalepersonal)
);

CREATE TABLE contabilidad.transferenciasviajes (
  idviaje BIGINT,
  idoficinaviaje VARCHAR(100),
  efectivo DOUBLE,
  viaticos DOUBLE,
  estatus INT,
  idcuerpodep BIGINT,
  folioviaje VARCHAR(255),
  gastosextraviaje DOUBLE,
  estatusviaje INT,
  importeredondeo DOUBLE,
  aplicaredondeo INT,
  idcuerpodepestancias BIGINT,
  PRIMARY KEY (idviaje, idoficinaviaje, estatusviaje)
);

CREATE TABLE contabilidad.valescamioneta (
  nodeposito BIGINT,
  sumafletedep DOUBLE,
  idgasto INT,
  idvale VARCHAR(255),
  estatus INT,
  importe DOUBLE,
  idpoliza BIGINT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  no_guia VARCHAR(100),
  PRIMARY KEY (idgasto, no_guia)
);

CREATE TABLE contabilidad.valida (
  idcuenta VARCHAR(255),
  fecha DATE,
  hora TIME,
  informe INT,
  saldo DOUBLE,
  acumulado DOUBLE,
  PRIMARY KEY (idcuenta, fecha)
);

CREATE TABLE contabilidad.valoresoficina (
  idoficina VARCHAR(100),
  fecha DATE,
  idtipoentvalores INT,
  idtipometodopago INT,
  importe DOUBLE,
  estatus INT,
  horamod TIME,
  PRIMARY KEY (idoficina, fecha, idtipoentvalores, idtipometodopago)
);


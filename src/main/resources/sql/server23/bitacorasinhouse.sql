CREATE DATABASE IF NOT EXISTS bitacorasinhouse;

CREATE TABLE bitacorasinhouse.accesorios (
  id_accesorio INT NOT NULL AUTO_INCREMENT,
  concepto_accesorio VARCHAR(255),
  estatus INT,
  fecha_mod DATE,
  hora_mod TIME,
  id_personal_mod INT,
  PRIMARY KEY (id_accesorio)
);

CREATE TABLE bitacorasinhouse.asistencia_operador (
  id_asistencia_operador INT NOT NULL AUTO_INCREMENT,
  id_bitacora_operadores INT,
  id_periodo_operadores INT,
  id_personal_operador INT,
  id_unidad INT,
  fecha_asistencia DATE,
  horas_trabajadas DOUBLE,
  es_suplente INT,
  id_personal_operador_suple INT,
  observaciones VARCHAR(255),
  estatus_cierre INT,
  motivo_falta VARCHAR(255),
  PRIMARY KEY (id_asistencia_operador)
);

CREATE TABLE bitacorasinhouse.asistencia_unidad (
  id_asistencia_unidad INT NOT NULL AUTO_INCREMENT,
  id_bitacora_asistencias INT,
  id_periodo_asistencias INT,
  id_unidad INT,
  fecha_asistencia DATE,
  essustituta INT,
  valor_asistencia DOUBLE,
  valor_flete DOUBLE,
  id_unidad_sustituta INT,
  valor_asistencia_unidad_sustituta DOUBLE,
  valor_flete_unidad_sustituta DOUBLE,
  observaciones VARCHAR(255),
  estatus_cierre INT,
  estatus_autorizar_unidad_sust INT,
  id_asistencia_unidad_parent INT,
  estatus_activo INT,
  PRIMARY KEY (id_asistencia_unidad)
);

CREATE TABLE bitacorasinhouse.bitacora_asistencia_unidades (
  id_bitacora_asistencias INT NOT NULL AUTO_INCREMENT,
  id_cliente_inhouse INT,
  cantidad_unidades INT,
  id_tipo_unidad INT,
  id_negociacion INT,
  id_negociacion_cliente INT,
  fecha_mod DATE,
  hora_mod TIME,
  id_personal_mod INT,
  PRIMARY KEY (id_bitacora_asistencias)
);

CREATE TABLE bitacorasinhouse.bitacora_liquidaciones (
  id_liquidacion INT NOT NULL AUTO_INCREMENT,
  id_viaje INT,
  fecha_documentacion DATE,
  cla_talon_casetas VARCHAR(255),
  no_guia_casetas VARCHAR(255),
  cla_talon_fletefijo VARCHAR(255),
  no_guia_fletefijo VARCHAR(255),
  cla_talon_kmsadicionales VARCHAR(255),
  no_guia_kmsadicionales VARCHAR(255),
  cla_talon_complementocasetas VARCHAR(255),
  no_guia_complementocasetas VARCHAR(255),
  observaciones VARCHAR(255),
  id_personal_auditor INT,
  estatus_liquidacion INT,
  fecha_mod DATE,
  hora_mod TIME,
  id_personal_mod INT,
  PRIMARY KEY (id_liquidacion)
);

CREATE TABLE bitacorasinhouse.bitacora_operadores_sueldo (
  id_bitacora_operadores INT NOT NULL AUTO_INCREMENT,
  id_cliente_inhouse INT,
  cantidad_unidades INT,
  operadores_unidad INT,
  id_esquema_operador INT,
  id_tipo_unidad INT,
  id_negociacion INT,
  fecha_mod DATE,
  hora_mod TIME,
  id_personal_mod INT,
  PRIMARY KEY (id_bitacora_operadores)
);

CREATE TABLE bitacorasinhouse.bitacora_renta_remolques (
  id_incidencia_remolque INT NOT NULL AUTO_INCREMENT,
  id_remolque INT,
  fecha_incidencia DATE,
  monto_dano DOUBLE,
  descripcion_dano VARCHAR(255),
  id_estatus_cobrodano INT,
  id_estatus_cobrocliente INT,
  fecha_mod DATE,
  hora_mod TIME,
  id_personal_mod INT,
  PRIMARY KEY (id_incidencia_remolque)
);

CREATE TABLE bitacorasinhouse.bitacora_viajes (
  id_viaje INT NOT NULL AUTO_INCREMENT,
  identificador VARCHAR(255),
  id_esquema INT,
  fecha_documentacion DATETIME,
  id_cliente_inhouse INT,
  id_unidad INT,
  id_remolque VARCHAR(255),
  id_lugar_carga INT,
  id_ciudad_origen INT,
  id_cliente_destino INT,
  id_ciudad_destino INT,
  fecha_carga DATE,
  hora_carga TIME,
  fecha_descarga DATE,
  hora_descarga TIME,
  cla_talon VARCHAR(255),
  no_guia VARCHAR(255),
  suma_flete DOUBLE,
  id_negociacion_casetas INT,
  monto_casetas DOUBLE,
  distancia_kilometros DOUBLE,
  cla_talon_maniobras VARCHAR(255),
  id_vale_maniobras VARCHAR(255),
  id_estatus_viaje INT,
  observaciones VARCHAR(255),
  tiene_devoluciones INT,
  observaciones_devoluciones VARCHAR(255),
  ticket INT,
  cajas_reportadas INT,
  cajas_recibidas INT,
  piezas_reportadas INT,
  piezas_recibidas INT,
  id_estatus_libinterno INT,
  id_estatus_libexterno INT,
  estatus_liquidacion INT,
  fecha_mod DATE,
  hora_mod TIME,
  id_personal_mod INT,
  PRIMARY KEY (id_viaje)
);

CREATE TABLE bitacorasinhouse.bitacora_viajes_hist (
  id_viaje_historico INT NOT NULL AUTO_INCREMENT,
  id_viaje INT,
  identificador VARCHAR(255),
  id_esquema INT,
  fecha_documentacion DATETIME,
  id_cliente_inhouse INT,
  id_unidad INT,
  id_remolque VARCHAR(255),
  id_lugar_carga INT,
  id_ciudad_origen INT,
  id_cliente_destino INT,
  id_ciudad_destino INT,
  fecha_carga DATE,
  hora_carga TIME,
  fecha_descarga DATE,
  hora_descarga TIME,
  cla_talon VARCHAR(255),
  no_guia VARCHAR(255),
  suma_flete DOUBLE,
  id_negociacion_casetas INT,
  monto_casetas DOUBLE,
  distancia_kilometros DOUBLE,
  cla_talon_maniobras VARCHAR(255),
  id_vale_maniobras VARCHAR(255),
  id_estatus_viaje INT,
  observaciones VARCHAR(255),
  tiene_devoluciones INT,
  observaciones_devoluciones VARCHAR(255),
  ticket INT,
  cajas_reportadas INT,
  cajas_recibidas INT,
  piezas_reportadas INT,
  piezas_recibidas INT,
  id_estatus_libinterno INT,
  id_estatus_libexterno INT,
  estatus_liquidacion INT,
  fecha_mod DATE,
  hora_mod TIME,
  id_personal_mod INT,
  PRIMARY KEY (id_viaje_historico)
);

CREATE TABLE bitacorasinhouse.bitacoraoperadores_unidad_cliente (
  id_bitacora_operadores INT NOT NULL AUTO_INCREMENT,
  id_cliente_inhouse INT,
  id_unidad INT,
  id_tipo_unidad INT,
  id_esquema INT,
  objetivo_viajes INT,
  monto_viaje DOUBLE,
  id_negociacion INT,
  operadores_unidad INT,
  estatus INT,
  fecha_mod DATE,
  hora_mod TIME,
  id_personal_mod INT,
  PRIMARY KEY (id_bitacora_operadores)
);

CREATE TABLE bitacorasinhouse.bitacoraoperadores_unidad_operadores (
  id_bitacora_operadores_operador INT NOT NULL AUTO_INCREMENT,
  id_bitacora_operadores INT,
  id_unidad INT,
  id_personal_operador INT,
  tipo_operador INT,
  horas_semanales DOUBLE,
  monto_horaextra DOUBLE,
  estatus INT,
  PRIMARY KEY (id_bitacora_operadores_operador)
);

CREATE TABLE bitacorasinhouse.casetas_destinos (
  id_negociacion_casetas INT NOT NULL AUTO_INCREMENT,
  id_cliente_inhouse INT,
  id_lugar_carga INT,
  id_ciudad_origen INT,
  id_cliente_destino INT,
  id_ciudad_destino INT,
  distancia_kms DOUBLE,
  monto_torton DOUBLE,
  monto_trailer DOUBLE,
  status INT,
  fecha_mod DATE,
  hora_mod TIME,
  id_personal_mod INT,
  PRIMARY KEY (id_negociacion_casetas)
);

CREATE TABLE bitacorasinhouse.catalogo_conceptos (
  id_catalogo_concepto INT NOT NULL AUTO_INCREMENT,
  nombre_concepto VARCHAR(255),
  PRIMARY KEY (id_catalogo_concepto)
);

CREATE TABLE bitacorasinhouse.cliente_destino_evidencias (
  id_cliente_destino_evidencia INT NOT NULL AUTO_INCREMENT,
  id_cliente_destino INT,
  id_evidencia INT,
  estatus_activo INT,
  PRIMARY KEY (id_cliente_destino_evidencia)
);

CREATE TABLE bitacorasinhouse.clientes_accesorios (
  id_cliente_accesorio INT NOT NULL AUTO_INCREMENT,
  id_cliente_inhouse INT,
  id_accesorio INT,
  monto_accesorio DOUBLE,
  estatus_activo INT,
  PRIMARY KEY (id_cliente_accesorio)
);

CREATE TABLE bitacorasinhouse.clientes_destino (
  id_cliente_destino INT NOT NULL AUTO_INCREMENT,
  id_cliente_inhouse INT,
  id_ciudad INT,
  razon_social VARCHAR(255),
  estatus INT,
  fecha_mod DATE,
  hora_mod TIME,
  id_personal_mod INT,
  estatus_activo INT,
  PRIMARY KEY (id_cliente_destino)
);

CREATE TABLE bitacorasinhouse.clientes_evidencias (
  id_cliente_evidencia INT NOT NULL AUTO_INCREMENT,
  id_cliente_inhouse INT,
  id_evidencia INT,
  PRIMARY KEY (id_cliente_evidencia)
);

CREATE TABLE bitacorasinhouse.clientes_inhouse (
  id_cliente_inhouse INT NOT NULL AUTO_INCREMENT,
  alias_inhouse VARCHAR(255),
  estatus INT,
  fecha_mod DATE,
  hora_mod TIME,
  id_personal_mod INT,
  PRIMARY KEY (id_cliente_inhouse)
);

CREATE TABLE bitacorasinhouse.clientes_inhouse_clientes2009 (
  id_cliente_inhouse_cliente2009 INT NOT NULL AUTO_INCREMENT,
  id_cliente_inhouse INT,
  id_cliente INT,
  id_oficina VARCHAR(255),
  rfc VARCHAR(255),
  estatus INT,
  PRIMARY KEY (id_cliente_inhouse_cliente2009)
);

CREATE TABLE bitacorasinhouse.clientes_inhouse_oficinas (
  id_cliente_inhouse_oficina INT NOT NULL AUTO_INCREMENT,
  id_cliente_inhouse INT,
  id_oficina_inhouse VARCHAR(255),
  estatus INT,
  PRIMARY KEY (id_cliente_inhouse_oficina)
);

CREATE TABLE bitacorasinhouse.corte_asistencia_operador (
  id_corte_operadores INT NOT NULL AUTO_INCREMENT,
  id_personal_operador INT,
  id_bitacora_operadores INT,
  fecha_inicio_corte DATE,
  fecha_fin_corte DATE,
  viajes_realizados DOUBLE,
  horas_trabajadas DOUBLE,
  monto_paga DOUBLE,
  fecha_mod DATE,
  hora_mod TIME,
  id_personal_mod INT,
  PRIMARY KEY (id_corte_operadores)
);

CREATE TABLE bitacorasinhouse.corte_asistencias (
  id_corte_asistencias INT NOT NULL AUTO_INCREMENT,
  id_bitacora_asistencias INT,
  fecha_inicio_corte DATE,
  fecha_fin_corte DATE,
  total_asistencias_unidad DOUBLE,
  total_asistencias_dia DOUBLE,
  fecha_mod DATE,
  hora_mod TIME,
  id_personal_mod INT,
  PRIMARY KEY (id_corte_asistencias)
);

CREATE TABLE bitacorasinhouse.esquemas (
  id_esquema INT NOT NULL AUTO_INCREMENT,
  nombre_esquema VARCHAR(255),
  estatus INT,
  PRIMARY KEY (id_esquema)
);

CREATE TABLE bitacorasinhouse.esquemas_operador (
  id_esquema_operador INT NOT NULL AUTO_INCREMENT,
  nombre_esquema INT,
  PRIMARY KEY (id_esquema_operador)
);

CREATE TABLE bitacorasinhouse.estatus_cobro_cliente (
  id_estatus_cobrocliente INT NOT NULL AUTO_INCREMENT,
  nombre_estatus VARCHAR(255),
  PRIMARY KEY (id_estatus_cobrocliente)
);

CREATE TABLE bitacorasinhouse.estatus_cobro_dano (
  id_estatus_cobrodano INT NOT NULL AUTO_INCREMENT,
  nombre_estatus VARCHAR(255),
  PRIMARY KEY (id_estatus_cobrodano)
);

CREATE TABLE bitacorasinhouse.estatus_liberacion_externo (
  id_estatus_libexterno INT NOT NULL AUTO_INCREMENT,
  nombre_estatus_libexterno VARCHAR(255),
  PRIMARY KEY (id_estatus_libexterno)
);

CREATE TABLE bitacorasinhouse.estatus_liberacion_interno (
  id_estatus_libinterno INT NOT NULL AUTO_INCREMENT,
  nombre_estatus_libinterno VARCHAR(255),
  PRIMARY KEY (id_estatus_libinterno)
);

CREATE TABLE bitacorasinhouse.estatus_liquidacion (
  id_estatus_liquidacion INT NOT NULL AUTO_INCREMENT,
  nombre_estatus VARCHAR(255),
  PRIMARY KEY (id_estatus_liquidacion)
);

CREATE TABLE bitacorasinhouse.estatus_viaje (
  id_estatus_viaje INT NOT NULL AUTO_INCREMENT,
  nombre_estatus_viaje VARCHAR(255),
  PRIMARY KEY (id_estatus_viaje)
);

CREATE TABLE bitacorasinhouse.evidencias (
  id_evidencia INT NOT NULL AUTO_INCREMENT,
  descripcion_evidencia VARCHAR(255),
  estatus INT,
  fecha_mod DATE,
  hora_mod TIME,
  id_personal_mod INT,
  PRIMARY KEY (id_evidencia)
);

CREATE TABLE bitacorasinhouse.flota_unidades (
  id_flota_unidad INT NOT NULL AUTO_INCREMENT,
  id_bitacora_asistencias INT,
  id_unidad INT,
  estatus_activo INT,
  PRIMARY KEY (id_flota_unidad)
);

CREATE TABLE bitacorasinhouse.flota_unidades_operadores (
  id_flota_unidad_operadores INT NOT NULL AUTO_INCREMENT,
  id_bitacora_operadores INT,
  id_unidad INT,
  id_personal_operador INT,
  id_tipo_operador INT,
  hora_entrada_lun_vie TIME,
  hora_salida_lun_vie TIME,
  hora_entrada_sab TIME,
  hora_salida_sab TIME,
  hora_entrada_dom TIME,
  hora_salida_dom TIME,
  horas_lun_vie DOUBLE,
  horas_sab DOUBLE,
  horas_dom DOUBLE,
  horas_semanales DOUBLE,
  status INT,
  PRIMARY KEY (id_flota_unidad_operadores)
);

CREATE TABLE bitacorasinhouse.historico_bitacora_viajes (
  id_historico_viaje INT NOT NULL AUTO_INCREMENT,
  id_viaje INT,
  id_personal INT,
  fecha_modificacion DATETIME,
  PRIMARY KEY (id_historico_viaje)
);

CREATE TABLE bitacorasinhouse.historico_captura_asistencia (
  id_historico_captura_asistencias INT NOT NULL AUTO_INCREMENT,
  id_personal_operador INT,
  id_periodo_operadores INT,
  fecha_mod DATE,
  hora_mod TIME,
  id_personal_mod INT,
  PRIMARY KEY (id_historico_captura_asistencias)
);

CREATE TABLE bitacorasinhouse.liquidacion_viajes (
  id_liquidacion_viaje INT,
  id_liquidacion INT,
  id_viaje INT,
  PRIMARY KEY (id_liquidacion_viaje)
);

CREATE TABLE bitacorasinhouse.liquidaciones (
  id_liquidacion INT NOT NULL AUTO_INCREMENT,
  id_unidad INT,
  id_cliente_inhouse INT,
  fecha_liquidacion DATE,
  viajes_liquidados INT,
  fecha_inicio DATE,
  fecha_fin DATE,
  dias_liquidados INT,
  kilometros_recorridos DOUBLE,
  monto_km DOUBLE,
  cla_talon_casetas VARCHAR(255),
  no_guia_casetas VARCHAR(255),
  monto_casetas DOUBLE,
  monto_casetas_iva DOUBLE,
  monto_casetas_siniva DOUBLE,
  total_calculado_casetas DOUBLE,
  cla_talon_fletefijo VARCHAR(255),
  no_guia_fletefijo VARCHAR(255),
  monto_fletefijo DOUBLE,
  total_calculado_fletefijo DOUBLE,
  cla_talon_kmsadicionales VARCHAR(255),
  no_guia_kmsadicionales VARCHAR(255),
  monto_kmsadicionales DOUBLE,
  total_calculado_kmsadicionales DOUBLE,
  cla_talon_complementocasetas VARCHAR(255),
  no_guia_complementocasetas VARCHAR(255),
  monto_complementocasetas DOUBLE,
  observaciones VARCHAR(255),
  id_personal_auditor INT,
  estatus_liquidacion INT,
  fecha_mod DATE,
  hora_mod TIME,
  id_personal_mod INT,
  PRIMARY KEY (id_liquidacion)
);

CREATE TABLE bitacorasinhouse.lugares_carga (
  id_lugar_carga INT NOT NULL AUTO_INCREMENT,
  id_cliente_inhouse INT,
  nombre_lugar_carga VARCHAR(255),
  id_ciudad INT,
  estatus INT,
  fecha_mod DATE,
  hora_mod TIME,
  id_personal_mod INT,
  estatus_activo INT,
  PRIMARY KEY (id_lugar_carga)
);

CREATE TABLE bitacorasinhouse.negociaciones (
  id_negociacion INT NOT NULL AUTO_INCREMENT,
  id_esquema INT,
  desc_negociacion VARCHAR(255),
  aplica_flete_fijo INT,
  aplica_kms_adicionales INT,
  aplica_kms_variables INT,
  aplica_kms_garantizados INT,
  aplica_casetas INT,
  status INT,
  fecha_mod DATE,
  hora_mod TIME,
  id_personal_mod INT,
  PRIMARY KEY (id_negociacion)
);

CREATE TABLE bitacorasinhouse.negociaciones_clientes (
  id_negociacion_cliente INT NOT NULL AUTO_INCREMENT,
  id_negociacion INT,
  id_cliente_inhouse INT,
  fletefijo DOUBLE,
  adicional_kms DOUBLE,
  variable_kms DOUBLE,
  kms_garantizados DOUBLE,
  monto_casetas DOUBLE,
  fecha_mod DATE,
  hora_mod TIME,
  id_personal_mod INT,
  estatus_activo INT,
  PRIMARY KEY (id_negociacion_cliente)
);

CREATE TABLE bitacorasinhouse.negociaciones_clientes_conceptos (
  id_negociacion_cliente_concepto INT NOT NULL AUTO_INCREMENT,
  id_negociacion_cliente INT,
  id_catalogo_concepto INT,
  valor DOUBLE,
  fecha_mod DATE,
  hora_mod TIME,
  estatus_activo INT,
  PRIMARY KEY (id_negociacion_cliente_concepto)
);

CREATE TABLE bitacorasinhouse.operadores_unidad (
  id_operador_unidad INT NOT NULL AUTO_INCREMENT,
  id_bitacora_operadores INT,
  id_unidad INT,
  id_personal_operador INT,
  PRIMARY KEY (id_operador_unidad)
);

CREATE TABLE bitacorasinhouse.periodo_bitacora_asistencias (
  id_periodo_asistencias INT NOT NULL AUTO_INCREMENT,
  id_bitacora_asistencias INT,
  fecha_inicio_periodo DATE,
  fecha_fin_periodo DATE,
  tipo_mes INT,
  PRIMARY KEY (id_periodo_asistencias)
);

CREATE TABLE bitacorasinhouse.periodo_bitacora_operadores (
  id_periodo_operadores INT NOT NULL AUTO_INCREMENT,
  id_bitacora_operadores INT,
  fecha_inicio_periodo DATE,
  fecha_fin_periodo DATE,
  estatus_cierre INT,
  PRIMARY KEY (id_periodo_operadores)
);

CREATE TABLE bitacorasinhouse.personal_permiso_clientes (
  id_personal_permiso_cliente INT NOT NULL AUTO_INCREMENT,
  id_personal INT,
  id_cliente_inhouse INT,
  fecha_alta DATE,
  fecha_baja DATE,
  status INT,
  id_personal_mod INT,
  PRIMARY KEY (id_personal_permiso_cliente)
);

CREATE TABLE bitacorasinhouse.sustitucion_operador (
  id_sustitucion_operador INT NOT NULL AUTO_INCREMENT,
  id_periodo_operadores INT,
  id_personal_operador_sustituto INT,
  id_personal_operador_sustituido INT,
  fecha_inicia_sustitucion DATE,
  fecha_termina_sustitucion DATE,
  PRIMARY KEY (id_sustitucion_operador)
);

CREATE TABLE bitacorasinhouse.sustitucion_unidad (
  id_sustitucion_unidad INT NOT NULL AUTO_INCREMENT,
  id_bitacora_asistencias INT,
  id_periodo_asistencias INT,
  id_unidad_sustituida INT,
  id_unidad_sustituta INT,
  fecha_sustitucion DATE,
  observaciones VARCHAR(255),
  PRIMARY KEY (id_sustitucion_unidad)
);

CREATE TABLE bitacorasinhouse.talones_adicionales_liquidaciones (
  id_talon_adicional_liquidacion INT NOT NULL AUTO_INCREMENT,
  id_liquidacion INT,
  cla_talon VARCHAR(255),
  no_guia VARCHAR(255),
  concepto VARCHAR(255),
  observaciones VARCHAR(255),
  monto DOUBLE,
  estatus_autorizacion INT,
  PRIMARY KEY (id_talon_adicional_liquidacion)
);

CREATE TABLE bitacorasinhouse.total_cierre_periodo (
  id_cierre_periodo INT NOT NULL AUTO_INCREMENT,
  id_periodo_operadores INT,
  id_personal_operador INT,
  horas_semanales DOUBLE,
  monto_horaextra DOUBLE,
  total_horas_trabajadas DOUBLE,
  horas_extra DOUBLE,
  objetivo_viajes INT,
  total_viajes_realizados INT,
  total_pago DOUBLE,
  fecha_cierre DATE,
  PRIMARY KEY (id_cierre_periodo)
);

CREATE TABLE bitacorasinhouse.valida_talon_maniobra (
  idcliente INT,
  idoficina VARCHAR(100),
  maniobra_completo INT,
  maniobra_paqueteria INT,
  PRIMARY KEY (idcliente, idoficina)
);

CREATE TABLE bitacorasinhouse.viajes_accesorios (
  id_viaje INT,
  id_accesorio INT,
  PRIMARY KEY (id_viaje, id_accesorio)
);

CREATE TABLE bitacorasinhouse.viajes_accesorios1 (
  id_viaje INT,
  accesorios VARCHAR(255),
  evidencias VARCHAR(255),
  PRIMARY KEY (id_viaje)
);

CREATE TABLE bitacorasinhouse.viajes_asistencia_operadores (
  id_viaje_asistencia_operador INT NOT NULL AUTO_INCREMENT,
  id_asistencia_operador INT,
  id_periodo_operadores INT,
  id_personal_operador INT,
  id_viaje INT,
  fecha_viaje DATE,
  PRIMARY KEY (id_viaje_asistencia_operador)
);

CREATE TABLE bitacorasinhouse.viajes_evidencias (
  id_viaje INT,
  id_evidencia INT,
  PRIMARY KEY (id_viaje, id_evidencia)
);

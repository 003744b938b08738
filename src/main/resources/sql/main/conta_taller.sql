CREATE DATABASE IF NOT EXISTS conta_taller;

CREATE TABLE conta_taller.polizas (
  idpoliza INT,
  numpoliza BIGINT,
  tabla VARCHAR(100),
  idtipopol INT,
  status INT,
  esautomatica INT,
  PRIMARY KEY (idpoliza, tabla)
);

CREATE TABLE conta_taller.polizas0121 (
  idpoliza INT,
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


CREATE DATABASE IF NOT EXISTS syveto;

CREATE TABLE syveto.respaldo_bd (
  id INT,
  host VARCHAR(255),
  user VARCHAR(255),
  password VARCHAR(255),
  database_name VARCHAR(255),
  fechaultimorespaldo DATE,
  horaultimorespaldo TIME,
  PRIMARY KEY (id)
);

-- Placeholder plant list for the database chung_version2.db that the build puts in the assets.
-- The real list is not to be had: these 880 rows are generated, each with a unique name that
-- starts with a syllable of its consonant (sort), in consonant order.
CREATE TABLE chung_version2 (
  _id INTEGER PRIMARY KEY,
  num INTEGER,
  name TEXT,
  fam_kor TEXT,
  fam_eng TEXT,
  s_name1 TEXT,
  category TEXT,
  s_name2 TEXT,
  author TEXT,
  url TEXT,
  introduce TEXT,
  p1 TEXT,
  p2 TEXT,
  p3 TEXT,
  sort TEXT,
  habit TEXT,
  color TEXT,
  month TEXT,
  quiz TEXT
);

INSERT INTO chung_version2
WITH RECURSIVE n(i) AS (SELECT 0 UNION ALL SELECT i + 1 FROM n WHERE i < 879),
-- c: consonant 0..13; k: place within that consonant; j: colour (vines have none of the last three)
r AS (SELECT i, i * 14 / 880 AS c, i - ((i * 14 / 880) * 880 + 13) / 14 AS k,
             CASE WHEN i % 4 = 3 THEN i % 6 ELSE i % 9 END AS j FROM n)
SELECT i + 1, i + 1,
  char(unicode(substr('가나다라마바사아자차카타파하', c + 1, 1)) + (k % 21) * 28)
    || substr('풀꽃목', k / 21 + 1, 1),
  rtrim(substr('장미과국화과백합과콩과 벼과 꿀풀과', (i % 6) * 3 + 1, 3)),
  CASE i % 6 WHEN 0 THEN 'Rosaceae' WHEN 1 THEN 'Asteraceae' WHEN 2 THEN 'Liliaceae'
             WHEN 3 THEN 'Fabaceae' WHEN 4 THEN 'Poaceae' ELSE 'Lamiaceae' END,
  'Planta exempli' || (i + 1),
  CASE WHEN i % 4 = 3 THEN 'var.' END,
  CASE WHEN i % 4 = 3 THEN 'minor' END,
  CASE i % 3 WHEN 0 THEN 'L.' WHEN 1 THEN 'Nakai' ELSE 'Maxim.' END,
  CASE WHEN i % 3 <> 2 THEN 'https://example.org/plants/' || (i + 1) END,
  CASE WHEN i % 5 = 4 THEN '식재' END,
  (i + 1) || '_1.jpg',
  CASE WHEN i % 3 <> 0 THEN (i + 1) || '_2.jpg' END,
  CASE WHEN i % 3 = 2 THEN (i + 1) || '_3.jpg' END,
  substr('ㄱㄴㄷㄹㅁㅂㅅㅇㅈㅊㅋㅌㅍㅎ', c + 1, 1),
  substr('초본관목교목덩굴', (i % 4) * 2 + 1, 2),
  CASE j WHEN 0 THEN 'NA'
         ELSE rtrim(substr('흰색 노란색빨간색분홍색보라색파란색초록색갈색 ', (j - 1) * 3 + 1, 3))
              || CASE WHEN i % 5 = 0 AND j > 1 THEN ',흰색' ELSE '' END END,
  CASE i % 10 WHEN 0 THEN 'ND' WHEN 1 THEN 'NA'
       ELSE ((i / 3) % 12 + 1) || ',' || (((i / 3) % 12 + 1) % 12 + 1) END,
  CASE WHEN i % 2 = 0 THEN 'Y' END
FROM r;
